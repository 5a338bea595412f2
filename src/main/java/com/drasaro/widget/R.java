package com.drasaro.widget;

public final class R {
    public static final class string {
        public static final int app_name=2131099683;
    }
    public static final class id {
        public static final int pager_banner=2131427524;
        public static final int viewGroup=2131427525;
        public static final int ad_rl=2131427523;
        public static final int item_touch_helper_previous_elevation=2131427333;
    }
    public static final class dimen {
        public static final int item_touch_helper_max_drag_scroll_per_frame=2131165347;
        public static final int item_touch_helper_swipe_escape_max_velocity=2131165348;
        public static final int item_touch_helper_swipe_escape_velocity=2131165349;
    }
    public static final class attr {
        public static final int reverseLayout=2130772169;
        public static final int layoutManager=2130772167;
        public static final int stackFromEnd=2130772170;
        public static final int spanCount=2130772168;
    }
    public static final class styleable {
        public static final int[] RecyclerView={16842948, 16842993, 2130772167, 2130772168, 2130772169, 2130772170};
        public static final int RecyclerView_spanCount=3;
        public static final int RecyclerView_reverseLayout=4;
        public static final int RecyclerView_stackFromEnd=5;
        public static final int RecyclerView_layoutManager=2;
        public static final int RecyclerView_android_descendantFocusability=1;
        public static final int RecyclerView_android_orientation=0;
    }
    public static final class drawable {
        public static final int gray=2130837637;
        public static final int white=2130837747;
        public static final int read=2130837731;
    }
    public static final class integer {
        public static final int img_id=2131492867;
    }
    public static final class layout {
        public static final int banner=2130968621;
    }
}
