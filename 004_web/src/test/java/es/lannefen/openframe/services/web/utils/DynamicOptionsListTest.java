/*
 * Loads a Spring context from options-context.xml beside this class and checks the options lists
 * the dynamic options list registers in the options list service. A new context per test keeps one
 * test's changes to the lists out of the others.
 */
package es.lannefen.openframe.services.web.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.opentrends.openframe.services.web.taglib.util.options.OptionsListService;

import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.mock.web.MockHttpServletRequest;

public class DynamicOptionsListTest {

	private final ApplicationContext context = new ClassPathXmlApplicationContext("options-context.xml", getClass());
	private final OptionsListService service = (OptionsListService) context.getBean("optionsListService");

	/** The labels, then the values, of the options of the list. */
	private String options(String listName) {
		// The labels come first, each followed by a space, then all values with no separator, so
		// one string shows both the order and the values.
		StringBuffer labels = new StringBuffer();
		StringBuffer values = new StringBuffer();
		List options = service.getOptions(listName, new MockHttpServletRequest());
		for (Iterator it = options.iterator(); it.hasNext();) {
			Map option = (Map) it.next();
			labels.append(option.get("label")).append(' ');
			values.append(option.get("value"));
		}
		return labels.append(values).toString();
	}

	@Test
	public void initRegistersEachBundleAsAnOptionsListSortedByLabel() {
		// The bundle registered as "colors" comes out sorted alphabetically by label.
		assertEquals("azul rojo verde vra", options("colors"));
	}

	@Test
	public void customSortGivesEachListItsOwnOrder() {
		DynamicOptionsList lists = (DynamicOptionsList) context.getBean("dynamicOptionsList");
		// With CUSTOM sort, each map entry gives a bundle name and its own sort constant. init is
		// called again so the new map is registered.
		lists.setSortField("CUSTOM");
		lists.setOptionsListsMap(Collections.singletonMap("byValue", Arrays.asList(new Object[] {
				"es.lannefen.openframe.services.web.utils.colors", new Integer(DynamicOptionsList.SORT_VALUE) })));
		lists.init();
		// Sorting this bundle by value gives the label order reversed.
		assertEquals("verde rojo azul arv", options("byValue"));
	}
}
