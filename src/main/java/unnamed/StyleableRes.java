/*
 * Styleable attribute arrays for two views, each followed by index constants into its array: an
 * attribute's value sits at that index in a TypedArray obtained with the array.
 */
package unnamed;

public final class StyleableRes {

  public static final int[] LoadingImageView = new int[]{2130968599, 2130968641, 2130968642};
  public static final int LoadingImageView_circleCrop = 0;
  public static final int LoadingImageView_imageAspectRatio = 1;
  public static final int LoadingImageView_imageAspectRatioAdjust = 2;
  public static final int[] SignInButton = new int[]{2130968588, 2130968601, 2130968681};
  public static final int SignInButton_buttonSize = 0;
  public static final int SignInButton_colorScheme = 1;
  public static final int SignInButton_scopeUris = 2;
}
