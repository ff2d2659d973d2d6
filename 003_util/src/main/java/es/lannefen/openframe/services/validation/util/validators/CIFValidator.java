package es.lannefen.openframe.services.validation.util.validators;

import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.util.ValidatorUtils;

public class CIFValidator {

	/**
	 * Valida una propiedad número de CIF, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que
	 * el CIF correspondan a una empresa real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param field Campo que se está validando.
	 * @return <b>true</b> Si no existe tal propiedad o bien está vacia, si no si es un CIF correcto (formato y letra), si no <b>false</b>
	 */
	public static boolean validateCIF(Object bean, Field field) {
		String cif = ValidatorUtils.getValueAsString(bean, field.getProperty());

		if (!GenericValidator.isBlankOrNull(cif)) {
			try {
				return validar_cif(cif);
			} catch (Exception e) {
				return false; //Excepcions que salten desde validar_cif
			}
		} else
			return true;

	}

	// comprova el format i el dígit o la lletra de control del CIF
	public static boolean validar_cif(String cif){
		boolean respuesta=false;
		char tabla[]={'J','A','B','C','D','E','F','G','H','I'};
		int sumap=0,dc=0,p,i,sumai=0;
		// No length check is made; a CIF shorter than nine characters throws from substring
		// and is rejected by the caller's catch.
		cif=cif.toUpperCase();
		int R = 0;
		try{
			// Sum of the digits in even positions
			sumap=(Integer.parseInt(cif.substring(2,3))+Integer.parseInt(cif.substring(4,5))+Integer.parseInt(cif.substring(6,7)));
			// Sum of the doubled digits in odd positions, adding the digits of each product
			for(i=1;i<=8;i++){
				p=2*Integer.parseInt(cif.substring(i,i+1));
				if(p>9){
					// A two-digit product adds its digit sum, for example 2*7 = 14 adds 1 + 4
					// = 5.
					sumai+=p/10+p%10;
				}else{
					sumai+=p;
				}
				i++;
			}
			R=sumap+sumai;
			dc=R%10;
			// The control digit is ten minus the last digit of the total, for example total 23
			// gives 7.
			dc=10-dc;
			// A total ending in 0 gives control digit 0, which keeps dc within the table's 0
			// to 9 range.
			if(dc==10) dc=0;
			// A letter in the last position is checked against the table at index dc, and a
			// digit against dc itself.
			if(Character.isLetter(cif.charAt(8))){
				if(tabla[dc]==cif.charAt(8)){
					respuesta=true;
				}
				}
			else{
				if(dc==Integer.parseInt(cif.substring(8,9))){
					respuesta=true;
				}
			}
		}catch(ArithmeticException e){
			System.out.println("Division por cero");
			respuesta=false;
		}

		return respuesta;
	}
}
