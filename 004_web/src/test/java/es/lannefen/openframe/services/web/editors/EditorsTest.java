/*
 * Tests the number and timestamp property editors by binding request text to a bean through a
 * Spring DataBinder, as a form submit would. Each editor class is configured through a BeanWrapper
 * with an i18n service set to one language, two decimals and a per-language date pattern map. Each
 * test runs over both classes of its kind, reads the parsed value from the bean and reads the
 * formatted text back from the binding result.
 */
package es.lannefen.openframe.services.web.editors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.beans.PropertyEditor;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.opentrends.openframe.services.i18n.impl.SpringI18nServiceImpl;

import org.junit.Test;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.MutablePropertyValues;
import org.springframework.validation.BindingResult;
import org.springframework.validation.DataBinder;

public class EditorsTest {

	/**
	 * Both classes of each pair must pass the same checks, so each test loops over these arrays.
	 */
	private static final Class[] NUMBER_EDITORS = { BigDecimalEditor.class, BigDecimalClassEditor.class };
	private static final Class[] DATE_EDITORS = { TimestampEditor.class, TimestampClassEditor.class };
	/**
	 * The value both the English and the Spanish date texts in these tests must parse to.
	 */
	private static final Timestamp MARCH_5 = Timestamp.valueOf("2024-03-05 00:00:00");

	public static class Bean {
		private BigDecimal amount;
		private Timestamp date;

		public BigDecimal getAmount() {
			return amount;
		}

		public void setAmount(BigDecimal amount) {
			this.amount = amount;
		}

		public Timestamp getDate() {
			return date;
		}

		public void setDate(Timestamp date) {
			this.date = date;
		}
	}

	/** Binds the text to the field with the editor wired as a Spring context would, for the current language. */
	private static BindingResult bind(Class editorType, String language, String field, String text) {
		SpringI18nServiceImpl i18nService = new SpringI18nServiceImpl();
		// The default locale stands for the current language. "ca" and "fr" have no entry in the
		// pattern map below.
		i18nService.setDefaultLocale(new Locale(language));
		Map patterns = new HashMap();
		patterns.put("es", "dd/MM/yyyy");
		patterns.put("en", "yyyy-MM-dd");
		MutablePropertyValues properties = new MutablePropertyValues();
		properties.addPropertyValue("i18nService", i18nService);
		properties.addPropertyValue("numDecimals", "2");
		properties.addPropertyValue("maxNumDecimals", "2");
		properties.addPropertyValue("localeDatePatternsMap", patterns);
		// setPropertyValues with ignoreUnknown true skips properties the editor class lacks, so
		// one property set serves both the number and the date editors.
		BeanWrapperImpl editor = new BeanWrapperImpl(editorType);
		editor.setPropertyValues(properties, true);

		DataBinder binder = new DataBinder(new Bean());
		// The editor is registered by the field's type, so only "amount" and "date" work as field
		// names here.
		binder.registerCustomEditor(field.equals("amount") ? BigDecimal.class : Timestamp.class,
				(PropertyEditor) editor.getWrappedInstance());
		binder.bind(new MutablePropertyValues(Collections.singletonMap(field, text)));
		return binder.getBindingResult();
	}

	private static Bean bean(BindingResult result) {
		return (Bean) result.getTarget();
	}

	@Test
	public void bigDecimalEditorsBindTextInTheFormatOfTheLanguage() {
		for (int i = 0; i < NUMBER_EDITORS.length; i++) {
			// Spanish groups with dots and uses a comma for decimals: "1.234,5" parses to 1234.5
			// and is formatted back with the two configured decimals as "1.234,50".
			BindingResult spanish = bind(NUMBER_EDITORS[i], "es", "amount", "1.234,5");
			assertEquals(new BigDecimal("1234.5"), bean(spanish).getAmount());
			assertEquals("1.234,50", spanish.getFieldValue("amount"));
			assertEquals(new BigDecimal("1234.56"), bean(bind(NUMBER_EDITORS[i], "en", "amount", "1234.56")).getAmount());
			// Blank text binds null, even for a language with no pattern of its own.
			assertNull(bean(bind(NUMBER_EDITORS[i], "ca", "amount", " ")).getAmount());
		}
	}

	@Test
	public void malformedOrOverPreciseNumbersAreBindingErrors() {
		// Two cases use the other language's separators. In "1,234" for Spanish and "12.345" for
		// English the number is read as having three decimals, which is over the maximum of 2.
		String[][] cases = { { "es", "1,234.5" }, { "es", "1,234" }, { "en", "1.234,5" }, { "en", "12.345" } };
		for (int i = 0; i < NUMBER_EDITORS.length; i++) {
			for (int j = 0; j < cases.length; j++) {
				// The case text is the assertion message, so a failure names the input.
				assertTrue(cases[j][1], bind(NUMBER_EDITORS[i], cases[j][0], "amount", cases[j][1]).hasFieldErrors("amount"));
			}
		}
	}

	@Test
	public void timestampEditorsUseThePatternOfTheLanguage() {
		for (int i = 0; i < DATE_EDITORS.length; i++) {
			BindingResult english = bind(DATE_EDITORS[i], "en", "date", "2024-03-05");
			assertEquals(MARCH_5, bean(english).getDate());
			assertEquals("2024-03-05", english.getFieldValue("date"));
		}
	}

	@Test
	public void unknownLanguageFallsBackToSpanishAndUnparsableDatesAreErrors() {
		for (int i = 0; i < DATE_EDITORS.length; i++) {
			// French has no pattern, so the Spanish day/month/year pattern is used for the text.
			assertEquals(MARCH_5, bean(bind(DATE_EDITORS[i], "fr", "date", "05/03/2024")).getDate());
			assertTrue(bind(DATE_EDITORS[i], "es", "date", "ayer").hasFieldErrors("date"));
			// A 31st of February must be an error, so the date parsing is expected not to roll
			// over into March.
			assertTrue(bind(DATE_EDITORS[i], "es", "date", "31/02/2024").hasFieldErrors("date"));
		}
	}
}
