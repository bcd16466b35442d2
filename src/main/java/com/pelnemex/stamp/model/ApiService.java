/*
 * Retrofit interface for the server endpoints the model classes call. GET calls pass their
 * arguments as query parameters. POST calls send a Gson JsonObject as the JSON body. Each call
 * returns an RxJava Observable, which RetrofitClient.request subscribes on the io scheduler and
 * observes on the main thread.
 */
package com.pelnemex.stamp.model;

import com.google.gson.JsonObject;
import com.pelnemex.stamp.ui.bean.AttentionBean;
import com.pelnemex.stamp.ui.bean.CollectBean;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.ui.bean.FansBean;
import com.pelnemex.stamp.ui.bean.FocusBean;
import com.pelnemex.stamp.ui.bean.HotMvBean;
import com.pelnemex.stamp.ui.bean.LoginBean;
import com.pelnemex.stamp.ui.bean.MyOpusBean;
import com.pelnemex.stamp.ui.bean.TemplateDetailBean;
import com.pelnemex.stamp.ui.bean.TemplateListBean;
import com.pelnemex.stamp.ui.bean.UserBean;
import com.pelnemex.stamp.ui.bean.YjBean;
import com.pelnemex.stamp.ui.bean.ad.AdControlBean;
import com.pelnemex.stamp.ui.bean.ad.AdSlotBean;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The server's endpoints, relative to the base_url setting.
 */
public interface ApiService {
    @GET("ad/status")
    Observable<AdControlBean> getAdStatus();

    @POST("ad/splash")
    Observable<AdSlotBean> requestAd(@Body JsonObject body);

    /**
     * A null keyword lists every album.
     */
    @GET("album/hot")
    Observable<HotMvBean> getHotMv(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") int userId, @Query("keyword") String keyword);

    /**
     * Uses the same page, pageSize and userId paging parameters as album/hot, but takes no
     * keyword.
     */
    @GET("album/attention")
    Observable<AttentionBean> getAttentionMv(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") int userId);

    @GET("album/collect")
    Observable<CollectBean> getCollectList(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") int userId);

    @GET("album/opus")
    Observable<MyOpusBean> getMyOpus(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") int userId);

    /**
     * id selects the album, and userId is sent alongside it.
     */
    @GET("album/detail")
    Observable<TemplateDetailBean> getTemplateDetail(@Query("id") int id, @Query("userId") int userId);

    @POST("album/update")
    Observable<DefaultBean> updateTemplate(@Body JsonObject body);

    @POST("album/delete")
    Observable<DefaultBean> deleteTemplate(@Body JsonObject body);

    @POST("album/insert")
    Observable<DefaultBean> insertTemplate(@Body JsonObject body);

    @GET("template/list")
    Observable<TemplateListBean> getTemplateList();

    /**
     * LoginActivity sends a body holding only the trimmed phone.
     */
    @POST("user/sendCode")
    Observable<DefaultBean> sendCode(@Body JsonObject body);

    /**
     * LoginActivity sends the trimmed phone and code.
     */
    @POST("user/login")
    Observable<LoginBean> sendLogin(@Body JsonObject body);

    /**
     * id is a user id. MainActivity passes the stored userId.
     */
    @GET("user/info")
    Observable<UserBean> getUserInfo(@Query("id") int id);

    @GET("user/fans")
    Observable<FansBean> getFansList(@Query("userId") int userId);

    @GET("user/focus")
    Observable<FocusBean> getFocusList(@Query("userId") int userId);

    @POST("user/updateFans")
    Observable<DefaultBean> updateFans(@Body JsonObject body);

    @POST("user/updateFocus")
    Observable<DefaultBean> updateFocus(@Body JsonObject body);

    /**
     * SettingActivity sends userId and userName.
     */
    @POST("user/updateName")
    Observable<DefaultBean> updateUserName(@Body JsonObject body);

    /**
     * SettingActivity sends userId and a base64 image string.
     */
    @POST("user/upload")
    Observable<DefaultBean> upload(@Body JsonObject body);

    /**
     * SettingActivity sends userId and content.
     */
    @POST("opinion/commit")
    Observable<YjBean> commitOpinion(@Body JsonObject body);
}
