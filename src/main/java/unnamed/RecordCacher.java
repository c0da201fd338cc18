/*
 * Passes each callback through the hook from HookRegistry and returns the same object.
 */
package unnamed;

public final class RecordCacher implements ErrorHandler {
	@Override
	public Object apply(Object o) {
		BitmapPromise.Callback item = (BitmapPromise.Callback) o;
		HookRegistry.INSTANCE.getHook().process(item);
		return item;
	}
}
