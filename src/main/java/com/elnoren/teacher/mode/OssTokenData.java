/*
 * Carries credentials in data.info as four strings (AccessKeyId, AccessKeySecret, Expiration and
 * SecurityToken), plus a top-level int is_shenhe.
 */
package com.elnoren.teacher.mode;

public class OssTokenData extends BaseMode {

    public DataBean data;
    public int is_shenhe;

    public static class DataBean {
        public InfoBean info;

        public static class InfoBean {
            public String AccessKeyId;
            public String AccessKeySecret;
            public String Expiration;
            public String SecurityToken;
        }
    }
}
