/*
 * Checks that an order's elapsed-time text is null until created_at is set, and then counts whole
 * minutes since that time.
 */
package boom.store.android.model;

import org.junit.Test;

import boom.store.android.Harness;
import boom.store.android.utils.DateUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

public class OrderTest extends Harness {

    @Test
    public void minutesSinceTheOrderWasMade() {
        Order order = new Order();
        assertNull(order.getDifferenceTime());
        // Five minutes and one second ago, written with the order's own date pattern, reads as
        // "5分钟". The extra second keeps the value off an exact minute boundary.
        order.setCreated_at(DateUtils.format(Order.DATE_PATTERN, System.currentTimeMillis() - 5 * 60000 - 1000));
        assertEquals("5分钟", order.getDifferenceTime().toString());
    }
}
