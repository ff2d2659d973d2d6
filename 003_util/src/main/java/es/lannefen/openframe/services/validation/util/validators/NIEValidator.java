package es.lannefen.openframe.services.validation.util.validators;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;

public class NIEValidator extends NIFValidator{   
	/**
	 * Valida una propiedad número de NIE, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que el
	 * NIE correspondan a una persona real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param field Campo que se está validando.
	 * @return <b>true</b> si es un NIE correcto (formato y letra), si no (o si la propiedad no existe o está vacía) <b>false</b>
	 */
	public static boolean validateNIE(Object bean, Field field) {
		String nie = ValidatorUtils.getValueAsString(bean, field.getProperty());

		if (!GenericValidator.isBlankOrNull(nie)) {
			try {
                 return validar_nie(nie);
			} catch (Exception e) { 
				return false; //Excepcions que salten desde validar_nie
			}  
		} else 
			return false;

	}
	
    public static boolean validar_nie(String nie) { 
    	//si no comença per X, Y o Z amb sensitivitat a majúscules o minúscules
    	int prefix = "XYZ".indexOf(Character.toUpperCase(nie.charAt(0)));
    	if (prefix < 0)
    		return false;

    	//passo la X, Y o Z a 0, 1 o 2 i faig l'control com un NIF
    	String nif="";
    	if (nie.length() == 9) {
    		nif=new StringBuffer(String.valueOf(prefix)).append(nie.substring(1, nie.length())).toString();
    	} else if (nie.length() == 10 && prefix == 0) {
    		nif=nie.substring(1, nie.length());
    	} else {
    		return false;
    	}
	
	return validar_nif(nif);
	}     

}
