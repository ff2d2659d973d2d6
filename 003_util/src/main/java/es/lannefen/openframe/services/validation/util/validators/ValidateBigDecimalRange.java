package es.lannefen.openframe.services.validation.util.validators;

import java.math.BigDecimal;

import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;

public class ValidateBigDecimalRange {
	/**
	 * Verifica que el valor de un campo esté entre un valor mínimo y máximo.
	 * @param bean Instancia del objeto que se está validando.
	 * @param field Campo que se está validando.
	 * @return <b>false</b> si el valor de la propiedad <i>value</i> del bean está fuera del rango indicado, <b>true</b> sino está el valor pero es menor que <i>max</i> y mayor que <i>min</i>.
	 */
	public static boolean validateBigDecimalRange(Object bean, Field field) {
        
         String value = ValidatorUtils.getValueAsString(bean, field.getProperty());
        
         //validem si es realment numeric
         if (!validateBigDecimal(bean, field))
              return false;
        
          //si no hi ha resta de validacions
          if (GenericValidator.isBlankOrNull(value))
              return true;
        
        BigDecimal inputValue = normalize(ConvertUtils.convert(value, BigDecimal.class));
         //---- min ----
         String minValue = field.getVarValue("min");
        BigDecimal min = normalize(ConvertUtils.convert(minValue, BigDecimal.class));
         //---- max ----
         String maxValue = field.getVarValue("max");
        BigDecimal max = normalize(ConvertUtils.convert(maxValue, BigDecimal.class));
        
         //Comparem que es mes gran i que menys gran 
         if (((min.compareTo(inputValue)) > 0) || (max.compareTo(inputValue) < 0))
              return false;
        else
              return true;
    }
	
	/**
	 * Verifica que la propiedad especificada por <i>field.property</i> en el bean, es un BigDecimal.
	 * @param bean Bean que se está validando.
	 * @param field Campo que se está validando.
	 * @return <b>true</b> si no hay valor en esa propiedad o es un BigDecimal (segun BigDecimalConverter la entrada válida es null:vacio|cualquier cosa), sino devuelve <b>false</b>
	 */
	public static boolean validateBigDecimal(Object bean, Field field) {
        
		String value = ValidatorUtils.getValueAsString(bean, field.getProperty());

        if (!GenericValidator.isBlankOrNull(value)) {
			Object result = ConvertUtils.convert(value, BigDecimal.class);
            if (result == null)
				return false;
        }
		
        return true;
	}
	
	private static BigDecimal normalize(Object value) {
        return (value == null) ? new BigDecimal(0.0) : (BigDecimal) value;
    }
}
