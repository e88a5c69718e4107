package com.renmevex.autofitviews;

public final class R$style {
/**  Base application theme.
 */
public static final int AppBaseTheme=0x7f070000;
/**  Application theme.
 */
public static final int AppTheme=0x7f070001;
public R$style() {}

}
