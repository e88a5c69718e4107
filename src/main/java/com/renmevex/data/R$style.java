package com.renmevex.data;

/**  Base application theme.
 */
public final class R$style {
public static final int AppBaseTheme=0x7f070000;
/** Application theme.
 */
public static final int AppTheme=0x7f070001;
public R$style() {}

}
