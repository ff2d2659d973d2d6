/*
 * Reads the whole people list through the ACL adapter, sorted by name in descending order as the
 * default direction, and uses Hibernate statistics to count closed sessions.
 */
package es.lannefen.openframe.services.web.vlh;

import static org.junit.Assert.*;

import java.util.HashMap;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;

import org.hibernate.stat.Statistics;
import org.junit.Test;

public class Hibernate30AdapterWithACLsTest {

	@Test
	public void wholeListInDefaultSort() {
		Hibernate30AdapterWithACLs adapter = TestDatabase.hibernate(new Hibernate30AdapterWithACLs());
		adapter.setLogService(TestDatabase.LOG);
		adapter.setDefaultSortDirection("desc");
		ValueListInfo info = new ValueListInfo(new HashMap());
		info.getFilters().put("city", "%");
		Statistics statistics = TestDatabase.SESSION_FACTORY.getStatistics();
		// Enabled and cleared just before the call, so the close count covers only this read.
		statistics.setStatisticsEnabled(true);
		statistics.clear();
		ValueList list = adapter.getValueList("people", info);
		// All five rows, in reverse name order, come back in one list despite the two-a-page
		// default.
		assertEquals("[Eva, Dani, Carl, Bea, Ana]", list.getList().toString());
		assertEquals(5, list.getValueListInfo().getTotalNumberOfEntries());
		// with no transaction, the session it opened is closed
		assertEquals(1, statistics.getSessionCloseCount());
	}
}
