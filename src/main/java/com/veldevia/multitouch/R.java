package com.veldevia.multitouch;

public final class R {
    public static final class drawable {
        public static final int ic_launcher = 0x7f080101;
        public static final int pointer = 0x7f0801eb;
        public static final int rotation = 0x7f08022b;
        public static final int close = 0x7f08007c;
        public static final int border = 0x7f080078;
    }
    public static final class layout {
        public static final int clipart = 0x7f0b0026;
    }
    public static final class id {
        public static final int clipart = 0x7f09005e;
        public static final int rotate = 0x7f090126;
        public static final int sacle = 0x7f090128;
        public static final int del = 0x7f090076;
        public static final int image = 0x7f0900c3;

    }
    public static final class string {
        public static final int hello_world = 0x7f0f0047;
        public static final int app_name = 0x7f0f001f;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f100006;
        public static final int AppTheme = 0x7f100007;
    }
}
