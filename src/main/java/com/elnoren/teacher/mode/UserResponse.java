/*
 * Declares its own msg and status rather than extending BaseMode; data holds a UserBean with
 * profile, token and count fields and a nested Privacy text.
 */
package com.elnoren.teacher.mode;

public class UserResponse {
    public String msg;
    public int status;
    public UserBean data;

    /**
     * An inner class, not a static one: creating it with new needs an enclosing UserResponse.
     */
    public class UserBean {
        public String avatar;
        public String content;
        public String invite_code;
        public String mobile;
        public String nickname;
        public String token;
        public int big_class_time;
        public int id;
        public int small_class_time;
        public int teacher_id;
        public Privacy privacy;

        public class Privacy {
            public String content;
        }
    }
}
