package es.lannefen.openframe.services.validation.util;

import java.math.BigDecimal;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.util.ValidatorUtils;
import org.springframework.validation.Errors;

/**
 * 
 * Class to validate BigDecimal in a range
 * 
 */
public class ValidateBigDecimalRange {

	/**
	 * <p>
	 * Checks if a field is a BigDecimal and in a valid range.
	 * 
	 * The range is taken from the <code>min</code> and <code>max</code> values passed in <code>var</code>;
	 * a missing bound is treated as zero.
	 * </p>
	 * 
	 * @param bean
	 *            The bean validation is being performed on.
	 * @param va
	 *            The <code>ValidatorAction</code> that contains the name of the method currently being performed (there's nothing in here we need for this one).
	 * @param field
	 *            The <code>Field</code> object containing the parameters for this field.
	 * @param errors
	 *            The <code>Errors</code> object to add errors to if any validation errors occur.
	 * @return True if the BigDecimal is in a valid range, false otherwise.
	 */
	public static boolean validateBigDecimalRange(Object bean, ValidatorAction va, Field field, Errors errors) {
		// Unconvertible input is caught by validateBigDecimal first, so a blank value here
		// passes without any range check.
		String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		if(!validateBigDecimal(bean,field)) return false;
		if (GenericValidator.isBlankOrNull(value))
			return true;

		BigDecimal input = normalize(ConvertUtils.convert(value, BigDecimal.class));
		String min = field.getVarValue("min");

		// A missing "min" var becomes zero through normalize, so an unset lower bound rejects
		// negative input.
		BigDecimal minbd = normalize(ConvertUtils.convert(min, BigDecimal.class));		
		String max = field.getVarValue("max");
		// A missing "max" var also becomes zero, so without it only zero or less can pass when min
		// is unset.
		BigDecimal maxbd = normalize(ConvertUtils.convert(max, BigDecimal.class));
		
		// Both bounds are inclusive and compared by compareTo, which ignores scale: with min "1"
		// and max "10", input "10.00" is accepted.
		if (minbd.compareTo(input) <= 0 && maxbd.compareTo(input) >= 0) {
			return true;
		}
		return false;
		
	}

	
	/**
	 * <p>
	 * Checks if the field can safely be converted to a BigDecimal.
	 * 
	 * @param bean
	 *            The bean validation is being performed on.
	 * @param field
	 *            The <code>Field</code> object associated with the current field being validated.
	 * @return true if valid, false otherwise.
	 */
	public static boolean validateBigDecimal(Object bean, Field field) {
		String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
		// Null, empty or whitespace-only values count as valid here; requiredness must be checked
		// elsewhere.
		if (!GenericValidator.isBlankOrNull(value)) {
			// A null result from ConvertUtils is taken as the sign that the text is not a number.
			if (ConvertUtils.convert(value, BigDecimal.class) == null) {
				return false;
			} 

		}
		return true;
	}

	
	private static BigDecimal normalize(Object bd){
		// A null conversion result becomes zero so the range comparison never sees null.
		return (bd==null)?new BigDecimal(0.0):(BigDecimal) bd;
	}
	
}
