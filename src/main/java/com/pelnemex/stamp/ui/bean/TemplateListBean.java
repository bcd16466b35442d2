/*
 * A server answer listing template groups, each holding its templates in dtoList. TemplateActivity
 * turns each group into one page and uses its typeName as that page's tab title.
 */
package com.pelnemex.stamp.ui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Template groups, each with its templates.
 */
public class TemplateListBean extends DefaultBean {
    public List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Serializable, together with its nested template type, so a whole group with its dtoList can
     * pass through Java serialization.
     */
    public static class DataBean implements Serializable {
        public String typeName;
        public List<DtoListBean> dtoList;

        public String getTypeName() {
            return typeName;
        }

        public List<DtoListBean> getDtoList() {
            return dtoList;
        }

        public static class DtoListBean implements Serializable {
            public int id;
            /**
             * This typeName belongs to one template; the group's own typeName is the one shown as
             * a tab title.
             */
            public String typeName;
            public String templateUrl;

            public int getId() {
                return id;
            }

            public String getTypeName() {
                return typeName;
            }

            public String getTemplateUrl() {
                return templateUrl;
            }
        }
    }
}
