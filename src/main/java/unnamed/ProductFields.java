/*
 * Declares a local array of product field names in the static initializer; getInstance and
 * ProductFieldsCallback are empty.
 */
package unnamed;

public class ProductFields {
  static {
    String[] fields = {"product_id", "cover_image", "name", "text_description", "icon_200x200", "icon_420x200", "icon_bgc", "format", "url", "position", "isNew"};
  }

  public static void getInstance() {
  }

  public interface ProductFieldsCallback {
  }
}
