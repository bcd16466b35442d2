/*
 * Lets the user pick one or more images, plays them as an animated preview in a template, then
 * uploads them as an album. Each picked image is decoded to fit 720x1280, and a blurred copy is
 * made beside it. Both lists go to a Template chosen from type. previewRunnable calls that
 * template's draw into the shared frame bitmap on the main-thread handler until draw returns
 * false. publish encodes each photo as base64 JPEG into a JSON body for the presenter; on success,
 * response closes the loading dialog, posts two events and finishes.
 */
package com.pelnemex.stamp.ui.activity.photo;

import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnemex.stamp.R;
import com.pelnemex.stamp.base.BaseActivity;
import com.pelnemex.stamp.contract.TemplateInsertContract;
import com.pelnemex.stamp.event.MessageEvent;
import com.pelnemex.stamp.loading.LoadingDialog;
import com.pelnemex.stamp.presenter.TemplateInsertPresenter;
import com.pelnemex.stamp.template.Template;
import com.pelnemex.stamp.template.Template1;
import com.pelnemex.stamp.template.Template2;
import com.pelnemex.stamp.template.Template3;
import com.pelnemex.stamp.template.Template4;
import com.pelnemex.stamp.ui.bean.DefaultBean;
import com.pelnemex.stamp.utils.SharepreferenceUtils;
import com.pelnemex.stamp.utils.Utils;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 制作相册：选择照片，按模板预览，发布
 */
public class PhotoActivity extends BaseActivity<TemplateInsertPresenter> implements TemplateInsertContract.IView {

    /**
     * Size of the preview frame, and the box that every picked photo is scaled to fit.
     */
    public static final int WIDTH = 720;
    public static final int HEIGHT = 1280;

    public ImageView iv_preview;
    public EditText et_name;
    public int templateId;
    public int type;
    /**
     * Photos in pick order; photoBlurList holds the blurred copy at the same index. New picks are
     * appended, so picking again adds to the album instead of replacing it.
     */
    public ArrayList<Bitmap> photoList = new ArrayList<>();
    public ArrayList<Bitmap> photoBlurList = new ArrayList<>();
    /**
     * Replaced by startPreview each time photos are added; previewRunnable reads it on every tick.
     */
    public Template template;
    /**
     * The single bitmap the template draws into. It is also the ImageView's bitmap, so
     * invalidating the view shows each new frame.
     */
    public Bitmap frame;
    public Handler handler = new Handler();
    public LoadingDialog loadingDialog;

    /**
     * initData reads these extras back; a missing type falls back to 1, which selects Template1.
     */
    public static void actionStart(Context context, int templateId, int type) {
        Intent intent = new Intent(context, PhotoActivity.class);
        intent.putExtra("templateId", templateId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    /**
     * 每16ms画一帧，模板返回false时停止
     */
    public Runnable previewRunnable = new Runnable() {
        @Override
        public void run() {
            Canvas canvas = new Canvas(frame);
            canvas.drawColor(Color.BLACK);
            boolean more = template.draw(canvas);
            // The frame bitmap was changed in place, and the view is not told of that, so it must
            // be invalidated to redraw.
            iv_preview.invalidate();
            if (more) {
                handler.postDelayed(this, 16);
            }
        }
    };

    @Override
    public int initLayout() {
        return R.layout.activity_photo;
    }

    @Override
    public void initData() {
        mPresenter = new TemplateInsertPresenter(this, this);
        templateId = getIntent().getIntExtra("templateId", 0);
        type = getIntent().getIntExtra("type", 1);
        iv_preview = findViewById(R.id.iv_preview);
        et_name = findViewById(R.id.et_name);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
                // Request code 100 is the only one onActivityResult accepts.
                startActivityForResult(intent, 100);
            }
        });
        findViewById(R.id.tv_publish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other requests, a cancelled picker and an empty result are ignored, and the current
        // preview stays.
        if (requestCode != 100 || resultCode != RESULT_OK || data == null) {
            return;
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        // A multiple selection comes back as ClipData; a single pick may only fill getData.
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            // An image that fails to decode is skipped entirely, so photoList and photoBlurList
            // stay the same length.
            Bitmap bitmap = decode(context, uri, WIDTH, HEIGHT);
            if (bitmap == null) {
                continue;
            }
            photoList.add(bitmap);
            // 模糊：缩小到1/8再放大
            Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 8), Math.max(1, bitmap.getHeight() / 8), true);
            // Example: a 720x540 photo shrinks to 90x67 and is stretched back to 720x540, which
            // smears detail into a blur. max(1, ...) keeps images narrower than 8 px from a zero
            // size.
            photoBlurList.add(Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true));
        }
        if (photoList.isEmpty()) {
            return;
        }
        startPreview();
    }

    public final void startPreview() {
        // Any pending tick is cancelled before the template and frame are replaced, so only one
        // drawing loop ever runs.
        handler.removeCallbacks(previewRunnable);
        // Maps type onto 0..3 even for zero or negative values: type 1 or 5 gives 0 (Template1),
        // type 4 gives 3, and type 0 gives (-1 + 4) % 4 = 3 (Template4).
        switch (((type - 1) % 4 + 4) % 4) {
            case 0:
                template = new Template1(context, WIDTH, HEIGHT, photoList, photoBlurList);
                break;
            case 1:
                template = new Template2(context, WIDTH, HEIGHT, photoList, photoBlurList);
                break;
            case 2:
                template = new Template3(context, WIDTH, HEIGHT, photoList, photoBlurList);
                break;
            default:
                template = new Template4(context, WIDTH, HEIGHT, photoList, photoBlurList);
                break;
        }
        frame = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        iv_preview.setImageBitmap(frame);
        handler.post(previewRunnable);
    }

    /**
     * 照片转base64后和相册信息一起发布
     */
    public final void publish() {
        if (photoList.isEmpty()) {
            showToast("请先选择照片");
            return;
        }
        // The dialog's second argument is the progress percentage, starting at 0.
        loadingDialog = new LoadingDialog().setLoadingInfo("正在发布", "0");
        loadingDialog.show(getSupportFragmentManager());
        JsonArray photos = new JsonArray();
        for (int i = 0; i < photoList.size(); i++) {
            photos.add(base64(photoList.get(i)));
            // With 3 photos the progress goes 33, 66, 100, because the integer division truncates.
            loadingDialog.setLoadingInfo("正在发布", String.valueOf((i + 1) * 100 / photoList.size()));
        }
        String name = et_name.getText().toString().trim();
        JsonObject json = new JsonObject();
        json.addProperty("userId", SharepreferenceUtils.getInt("userId", context));
        json.addProperty("templateId", templateId);
        // A blank or whitespace-only name is replaced by the default album name.
        json.addProperty("albumName", TextUtils.isEmpty(name) ? "我的相册" : name);
        json.add("photos", photos);
        // The server's answer arrives in response.
        mPresenter.insertTemplate(json);
    }

    @Override
    public void response(DefaultBean bean) {
        // The dialog is closed before the result is checked, so a failed answer does not leave it
        // spinning.
        dismissLoading();
        // Events 5 and 6 are posted only when Utils.requestResult accepts the answer's code,
        // message and HTTP status.
        if (Utils.requestResult(context, bean.getCode(), bean.getMsg(), bean.getHttpStatus())) {
            EventBus.getDefault().post(new MessageEvent(5));
            EventBus.getDefault().post(new MessageEvent(6));
            showToast("发布成功");
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        // Any toast shown through this activity also closes the loading dialog, including the
        // empty-selection prompt.
        dismissLoading();
        super.showToast(msg);
    }

    public final void dismissLoading() {
        if (loadingDialog != null) {
            // The field is cleared, so a second call does nothing; dismissAllowingStateLoss also
            // works after the activity's state was saved.
            loadingDialog.dismissAllowingStateLoss();
            loadingDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the drawing loop so the handler does not keep posting ticks for a destroyed
        // screen.
        handler.removeCallbacks(previewRunnable);
        super.onDestroy();
    }

    /**
     * 从Uri解码图片，按比例缩放到 maxW x maxH 以内；解码失败返回null
     */
    public static Bitmap decode(Context context, Uri uri, int maxW, int maxH) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the image's width and height into outWidth/outHeight and
            // decodes no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size while halving still leaves both sides at or above the
            // bounds. Example: 4000x3000 goes to 2 (2000x1500), but stops there because 3000/4 =
            // 750 is below 1280.
            while (options.outWidth / (options.inSampleSize * 2) >= maxW && options.outHeight / (options.inSampleSize * 2) >= maxH) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            Bitmap bitmap;
            // A second stream is opened because the first was consumed and closed by the bounds
            // pass.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            if (bitmap == null) {
                return null;
            }
            // One factor fits both sides: 2000x1500 gives min(0.36, 0.853) = 0.36, which is
            // 720x540. Smaller images are scaled up, so 360x640 becomes 720x1280.
            float scale = Math.min(maxW * 1f / bitmap.getWidth(), maxH * 1f / bitmap.getHeight());
            return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)), Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
        } catch (IOException e) {
            // An unreadable Uri yields null, like a failed decode; callers skip null.
            return null;
        }
    }

    /**
     * 图片转base64（JPEG）
     */
    public static String base64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // JPEG at quality 85. NO_WRAP keeps the base64 on one line with no line breaks inside the
        // JSON string.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
