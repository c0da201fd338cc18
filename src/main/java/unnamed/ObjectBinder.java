package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one binder per key object in a shared static map and mirrors its member list into the
 * delegate.
 */
public final class ObjectBinder {
  public static KeyValueMap<Object, ObjectBinder> instances = new KeyValueMap<Object, ObjectBinder>();

  public RefTracker delegate = new RefTracker();

  public List<Object> members = new ArrayList<Object>();

  /**
   * Drops the map entry so the next get for this key builds a fresh, empty binder.
   */
  public static synchronized void release(Object obj) {
    instances.remove(obj);
  }

  /**
   * Lookup and insert happen under the class lock, so concurrent callers for the same key receive
   * the same instance.
   */
  public static synchronized ObjectBinder get(Object obj) {
    ObjectBinder instance = instances.get(obj);
    if (instance == null) {
      instance = new ObjectBinder();
      instances.put(obj, instance);
    }
    return instance;
  }

  /**
   * Duplicates are refused, so the delegate sees each ref at most once while it is a member.
   * Returns false on a repeat.
   */
  public boolean addRef(Object ref) {
    if (members.contains(ref)) 
      return false;
    members.add(ref);
    delegate.binder.addRef(ref);
    return true;
  }

  /**
   * Only a current member is passed on to the delegate. Returns false for an unknown ref and
   * leaves the delegate untouched.
   */
  public boolean removeRef(Object ref) {
    if (!members.remove(ref)) 
      return false;
    delegate.binder.removeRef(ref);
    return true;
  }

}
