/*
 * Holds a Host and implements Host.Listener, adding no callbacks here.
 */
package unnamed;

public final  class DelegatingHostListener implements Host.Listener {

   public final Host host;

   public DelegatingHostListener(Host host) {
      this.host = host;
   }
}
