package unnamed;

import androidx.collection.ArrayMap;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps one binder per key object in a shared static map and registers its members on the
 * event bus.
 */
public final class ObjectBinder {
  public static ArrayMap<Object, ObjectBinder> instances = new ArrayMap<Object, ObjectBinder>();

  public EventBus eventBus = new EventBus();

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
   * Duplicates are refused, so the event bus sees each ref at most once while it is a member.
   * Returns false on a repeat.
   */
  public boolean addRef(Object ref) {
    if (members.contains(ref)) 
      return false;
    members.add(ref);
    eventBus.register(ref);
    return true;
  }

  /**
   * Only a current member is passed on to the event bus. Returns false for an unknown ref and
   * leaves the event bus untouched.
   */
  public boolean removeRef(Object ref) {
    if (!members.remove(ref)) 
      return false;
    eventBus.unregister(ref);
    return true;
  }

}
