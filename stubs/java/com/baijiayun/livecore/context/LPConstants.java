// Stand-in for the BaijiaYun live SDK (com.baijiayun.livecore.context.LPConstants): the user role in a live room.
package com.baijiayun.livecore.context;

public class LPConstants {

    public enum LPUserType {
        Teacher
    }
}
