/*
 * Event class with no fields or methods, so only its type carries meaning to subscribers.
 */
package boom.store.android.event;

public class CashDepositEvent {

}
