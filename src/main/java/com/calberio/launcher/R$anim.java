package com.calberio.launcher;

/**
 * Animation resource IDs for AnimationUtils.loadAnimation; values run from 0x7F040000
 * (alpha_action) to 0x7F040008 (zoout).
 */
public final class R$anim {
    public static final int alpha_action = 2130968576;
    public static final int alpha_in = 2130968577;
    public static final int alpha_out = 2130968578;
    public static final int fade_in = 2130968579;
    public static final int fade_out = 2130968580;
    public static final int my_tween_anim_trans = 2130968581;
    public static final int my_tween_anim_trans_two = 2130968582;
    public static final int zoin = 2130968583;
    public static final int zoout = 2130968584;
}
