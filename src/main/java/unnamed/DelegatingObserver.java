/*
 * Takes each upstream item as a Subscription and subscribes the wrapped observer to it. Errors
 * pass straight through, and the source argument is not kept.
 */
package unnamed;

public class DelegatingObserver extends Observer {
    public final Observer observer;

    public DelegatingObserver(SourceObservable sourceObserver, Observer observer) {
        this.observer = observer;
    }

    @Override
    public void onNext(Object subscription) {
        ((Subscription) subscription).subscribe(this.observer);
    }

    @Override
    public void onError(Throwable error) {
        this.observer.onError(error);
    }
}
