/*
 * Runs the field rules of the validation.xml resource through commons-validator against a Map bean
 * and checks whether the first action of each field passes. The resources load once and are shared
 * by all tests. msg reads the message an action currently holds; the tests read it right after a
 * failed validation to see which error that failure reported, so those assertions depend on coming
 * after the call.
 */
package es.lannefen.openframe.services.validation.util;

import static org.junit.Assert.*;

import java.math.BigDecimal;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.validator.Validator;
import org.apache.commons.validator.ValidatorResources;
import org.apache.commons.validator.ValidatorResult;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.Errors;

/** The rules run by commons-validator from validation.xml, as an application declares them. */
public class ValidationRulesTest {

	static ValidatorResources resources;

	@BeforeClass
	public static void load() throws Exception {
		resources = new ValidatorResources(ValidationRulesTest.class.getResourceAsStream("validation.xml"));
		// as Struts' ActionServlet with convertNull: text that is no number converts to null
		ConvertUtils.register(new BigDecimalConverter(null), BigDecimal.class);
	}

	/** Validates the field named first on a bean holding the given property/value pairs. */
	static boolean valid(Object... props) throws Exception {
		// Arguments come as name/value pairs with the field under test first, so ("a", 1, "b", 2)
		// validates a with value 1 next to b = 2.
		Map bean = new HashMap();
		for (int i = 0; i < props.length; i += 2)
			bean.put(props[i], props[i + 1]);
		Validator validator = new Validator(resources, "f");
		// Only the named field of form "f" is validated.
		validator.setFieldName((String) props[0]);
		validator.setParameter(Validator.BEAN_PARAM, bean);
		// Rules that report through a Spring Errors find one bound to the same bean.
		validator.setParameter(Errors.class.getName(), new BeanPropertyBindingResult(bean, "bean"));
		ValidatorResult result = validator.validate().getValidatorResult((String) props[0]);
		// Only the first action of the field decides the result.
		return result.isValid((String) result.getActions().next());
	}

	static String msg(String action) {
		return resources.getValidatorAction(action).getMsg();
	}

	@Test
	public void identityNumbersThroughValidatorUtil() throws Exception {
		assertTrue(valid("nif", "12345678Z"));
		assertTrue(valid("dni", "12345678z"));
		assertFalse(valid("nif", "12345678A"));
		assertFalse(valid("dni", ""));
		assertTrue(valid("nie", "X1234567L"));
		assertFalse(valid("nie", "Y1234567L"));
		assertTrue(valid("nie", "Y1234567X"));
		// Under the CIF control rule, the digits 8+1+5 give 14, and the doubled digits 5, 8, 8 and
		// 0 add 1+7+7+0 = 15; the total of 29 gives control 1, which is the last character.
		assertTrue(valid("cif", "A58818501"));
		// Lower case is accepted: q2826000h totals 22, which gives control 8, and the letter for 8
		// is H, so J fails.
		assertTrue(valid("cif", "q2826000h"));
		assertFalse(valid("cif", "Q2826000J"));
		assertFalse(valid("cif", "A12"));
		// A blank value is not checked and passes, while A12 is too short and fails.
		assertTrue(valid("cif", " "));
	}

	@Test
	public void identityNumberOfTheTypeInTag() throws Exception {
		// The tipus property names the document type; the dotted and plain spellings both select
		// the NIF check, an empty number passes and PASSPORT gets no check.
		assertTrue(valid("num", "12345678Z", "tipus", "N.I.F."));
		assertTrue(valid("num", "", "tipus", "NIF"));
		assertTrue(valid("num", "X", "tipus", "PASSPORT"));
		assertFalse(valid("num", "B12345670", "tipus", "cif"));
		assertEquals("errors.cif", msg("tipus"));
		assertFalse(valid("num", "X1234567A", "tipus", "E"));
		assertEquals("errors.nie", msg("tipus"));
		assertFalse(valid("num", "B1", "tipus", "CIF"));
		// B1 under CIF fails with the generic identifier message rather than errors.cif.
		assertEquals("errors.identificador", msg("tipus"));
		assertFalse(valid("num", "12345678Z"));
		assertEquals("errors.faltaTipusDocument", msg("tipus"));
	}

	@Test
	public void identityNumbersThroughValidateDNI_CIF() throws Exception {
		assertTrue(valid("dni2", "12345678Z"));
		assertFalse(valid("dni2", "12345678A"));
		assertTrue(valid("dni2", ""));
		// For B12345674 the digits total 12 + 14 = 26, so the control is 10 - 6 = 4, and the 5 in
		// the next case fails.
		assertTrue(valid("cif2", "B12345674"));
		assertFalse(valid("cif2", "B12345675"));
		assertFalse(valid("cif2", "B1"));
		// Unlike dni2, an empty cif2 fails.
		assertFalse(valid("cif2", ""));
	}

	@Test
	public void decimalRanges() throws Exception {
		for (int i = 0; i < 2; i++) {
			String r = i == 0 ? "r" : "r2";
			// The bounds are inclusive: 10.00 and 1 pass, while 10.01 and 0.5 fall outside; null
			// and empty pass, and text that is no number fails.
			assertTrue(valid(r, "10.00"));
			assertTrue(valid(r, "1"));
			assertTrue(valid(r, null));
			assertTrue(valid(r, ""));
			assertFalse(valid(r, "10.01"));
			assertFalse(valid(r, "0.5"));
			assertFalse(valid(r, "abc"));
		}
		// no min/max vars: both bounds are zero
		assertTrue(valid("r0", "0"));
		assertFalse(valid("r0", "1"));
	}

	@Test
	public void fieldRules() throws Exception {
		assertTrue(valid("par", "4"));
		assertFalse(valid("par", "3"));
		assertTrue(valid("impar", "3"));
		assertFalse(valid("impar", "4"));
		assertTrue(valid("impar", ""));
		assertFalse(valid("par", "x"));
		assertEquals("errors.integer", msg("par"));
		// a must come before b: equal values fail, a missing b passes, and values of different
		// classes fail with their own message.
		assertTrue(valid("a", 1, "b", 2));
		assertFalse(valid("a", 2, "b", 2));
		assertTrue(valid("a", 2));
		assertTrue(valid("a", new GregorianCalendar(2020, 0, 1), "b", new GregorianCalendar(2021, 0, 1)));
		assertFalse(valid("a", 1, "b", "2"));
		assertEquals("errors.errorDiferentesClasesObjeto", msg("compare"));
		assertFalse(valid("a0", 1, "b", 2));
		assertEquals("errors.faltaComparador", msg("compare"));
		// 08001 matches inici 8 while 17001 does not, and without inici the rule fails.
		assertTrue(valid("cp", "08001", "inici", 8));
		assertFalse(valid("cp", "17001", "inici", 8));
		assertFalse(valid("cp", "08001"));
		assertEquals("errors.recuperarObjecte", msg("cp"));
		// A blank geo fails when the country is Espanya but passes for France.
		assertFalse(valid("geo", " ", "via", "Major", "pais", "Espanya"));
		assertTrue(valid("geo", "", "via", "Major", "pais", "France"));
		assertTrue(valid("geo", "G1", "via", "Major", "pais", "ESP"));
	}
}
