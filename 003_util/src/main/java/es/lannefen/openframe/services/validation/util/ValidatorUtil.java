package es.lannefen.openframe.services.validation.util;

import es.lannefen.openframe.services.validation.util.validators.CIFValidator;
import es.lannefen.openframe.services.validation.util.validators.GeocodificatValidator;
import es.lannefen.openframe.services.validation.util.validators.NIEValidator;
import es.lannefen.openframe.services.validation.util.validators.NIFValidator;
import es.lannefen.openframe.services.validation.util.validators.ValidateBigDecimalRange;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.validator.Field;
import org.apache.commons.validator.GenericValidator;
import org.apache.commons.validator.ValidatorAction;
import org.apache.commons.validator.Var;
import org.apache.commons.validator.util.ValidatorUtils;
import org.springframework.validation.Errors;

public class ValidatorUtil implements Serializable {
	private static final long serialVersionUID = 1L;

	public final static String CODI_NIF = "NIF";
	public final static String CODI_DNI = "DNI";
	public final static String CODI_NIE = "NIE";
	public final static String CODI_CIF = "CIF";

	public final static String comparadorMajor = "major";
	public final static String comparadorMenor = "menor";
	public final static String comparadorIgual = "igual";
	public final static String comparadorMenorIgual = "menor_o_igual";
	public final static String comparadorMajorIgual = "major_o_igual";

	/**
	 * Verifica que el valor de un campo esté entre un valor mínimo y máximo.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>false</b> si el valor de la propiedad <i>value</i> del bean está fuera del rango indicado, <b>true</b> sino está el valor pero es menor que <i>max</i> y mayor que <i>min</i>.
	 */
	public static boolean validateBigDecimalRange(Object bean, ValidatorAction va, Field field, Errors errors) {
		return ValidateBigDecimalRange.validateBigDecimalRange(bean, field);
	}

	/**
	 * Valida una propiedad número de NIF o DNI, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que el
	 * DNI/NIF correspondan a una persona real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>true</b> si es un DNI/NIF correcto (formato y letra), si no (o si la propiedad no existe o está vacía) <b>false</b>
	 */
	public static boolean validateDNI(Object bean, ValidatorAction va, Field field, Errors errors) {
		return validateNIF(bean, va, field, errors);
	}

	/**
	 * Valida una propiedad número de NIF o DNI, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que el
	 * DNI/NIF correspondan a una persona real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>true</b> si es un DNI/NIF correcto (formato y letra), si no (o si la propiedad no existe o está vacía) <b>false</b>
	 */
	public static boolean validateNIF(Object bean, ValidatorAction va, Field field, Errors errors) {
		return NIFValidator.validateNIF(bean,field);

	}

	/**
	 * Valida una propiedad número de NIE, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que el
	 * NIE correspondan a una persona real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>true</b> si es un NIE correcto (formato y letra), si no (o si la propiedad no existe o está vacía) <b>false</b>
	 */
	public static boolean validateNIE(Object bean, ValidatorAction va, Field field, Errors errors) {
		return NIEValidator.validateNIE(bean,field);

	}

	/**
	 * Valida una propiedad número de CIF, sólo verifica que el formato y la letra de validación sea correcta, NO VERIFICA que
	 * el CIF correspondan a una empresa real.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>true</b> Si no existe tal propiedad o bien está vacia, si no si es un CIF correcto (formato y letra), si no <b>false</b>
	 */
	public static boolean validateCIF(Object bean, ValidatorAction va, Field field, Errors errors) {

		return CIFValidator.validateCIF(bean,field);
	}

	/**
	 * Valida un geocodificat. Si el pais es España i l'adresa esta informada,
	 * llavors el geocodificat ha d'esta informat.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>true</b> Si no existe tal propiedad o bien está vacia, si no tenen les condicions correctes és un geocodificat correcte, si no <b>false</b>
	 */
	public static boolean validateGeocodificat(Object bean, ValidatorAction va, Field field, Errors errors) {
		return GeocodificatValidator.validateGeocodificat(bean,field);
	}

	/**
	 * Verifica que exista un valor de la propiedad Id y sea correcto respecto al tipo de id
	 * que proporciona la propiedad tag (ver var tag)
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <b>false</b> si al tag le corresponde DNI o NIF y su valor no es del formato correcto NNNNNNNNL (n 0-9 y L letra A-Z)
	 */
	public static boolean validateNumIdentificadorDependTipus(Object bean, ValidatorAction va, Field field, Errors errors) {
		// Debe ser el valor, entonces hay que hacer la gestion de las
		// vars como el value en el commons
		Var variable = field.getVar("tag");
		String tipusIdentificador = variable.getValue();
		String identificador = ValidatorUtils.getValueAsString(bean, field.getProperty());
		tipusIdentificador = ValidatorUtils.getValueAsString(bean, tipusIdentificador);
		//verifiquem com s'ha d'identificar el tipusIdentificador
		if (tipusIdentificador != null && (field.getVarValue("nomesLletres") == null || !field.getVarValue("nomesLletres").equals("false")))
			tipusIdentificador = nomesLletres(tipusIdentificador);

		//recuperem els codis pels diferents tipus
		String codi_dni = field.getVarValue("codiDNI");
		if (codi_dni == null)
			codi_dni = CODI_DNI;

		String codi_nif = field.getVarValue("codiNIF");
		if (codi_nif == null)
			codi_nif = CODI_NIF;

		String codi_cif = field.getVarValue("codiCIF");
		if (codi_cif == null)
			codi_cif = CODI_CIF;

		String codi_nie = field.getVarValue("codiNIE");
		if (codi_nie == null)
			codi_nie = CODI_NIE;

		if (!GenericValidator.isBlankOrNull(identificador)) {
			if (GenericValidator.isBlankOrNull(tipusIdentificador)) {
				va.setMsg("errors.faltaTipusDocument");
				return false;
			}
			try {
				if (tipusIdentificador.equals(codi_dni)) {
					if (NIFValidator.validar_nif(identificador))
						return true;
					else {
						va.setMsg("errors.dni");
						return false;
					}
				} else if (tipusIdentificador.equals(codi_nif)) {
					if (NIFValidator.validar_nif(identificador))
						return true;
					else {
						va.setMsg("errors.nif");
						return false;
					}
				} else if (tipusIdentificador.equals(codi_cif)) {
					if (CIFValidator.validar_cif(identificador))
						return true;
					else {
						va.setMsg("errors.cif");
						return false;
					}
				} else if (tipusIdentificador.equals(codi_nie)) {
					if (NIEValidator.validar_nie(identificador))
						return true;
					else {
						va.setMsg("errors.nie");
						return false;
					}
				} else
					return true;
			} catch (Exception e) {
				va.setMsg("errors.identificador");
				return false;
			}
		} else
			return true;
	}

	/**
	 * Treu tots els caracters menys les lletres de l'String entrat
	 */
	private static String nomesLletres(String txt) {
		txt = txt.toUpperCase();
		String res = "";
		//recorregut de tota la cadena
		for (int i = 0; i < txt.length(); i++)
			//si es una lletra la guardem
			if (txt.charAt(i) >= 'A' && txt.charAt(i) <= 'Z')
				res += txt.charAt(i);
		return res;
	}

	/**
	 * Validador de número parell.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <strong>true</strong> si es número esá vacio o es parell,
	 * <strong>false</strong> si no es número o no es parell.
	 */
	public static boolean validatePar(Object bean, ValidatorAction va, Field field, Errors errors) {
		String sDdParell = ValidatorUtils.getValueAsString(bean, field.getProperty());
		if (!GenericValidator.isBlankOrNull(sDdParell)) {
			try {
				Integer ddParell = new Integer(sDdParell);
				if ((ddParell.intValue() % 2) == 0)
					return true;
				else
					return false;
			} catch (Exception e) {
				va.setMsg("errors.integer");
				return false;
			}
		} else
			return true;
	}

	/**
	 * Validador de número imparell, per si l'atribut pot tindre null o Blank i continue sent real el control.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <strong>true</strong> si el número està buit o és imparell,
	 * <strong>false</strong> si no és número o no és imparell.
	 */
	public static boolean validateImpar(Object bean, ValidatorAction va, Field field, Errors errors) {
		String sDdImarell = ValidatorUtils.getValueAsString(bean, field.getProperty());
		if (!GenericValidator.isBlankOrNull(sDdImarell)) {
			try {
				Integer ddImarell = new Integer(sDdImarell);
				if ((ddImarell.intValue() % 2) != 0)
					return true;
				else
					return false;
			} catch (Exception e) {
				va.setMsg("errors.integer");
				return false;
			}
		} else
			return true;
	}
	/**
	 * Validador que comprova si un camp es major, menor o igual que un altre de l'objecte. Només treballa amb objectes que tinguin el mètode compareTo.
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <strong>true</strong> si algun dels dos camps és null o si es compleix la comparació,
	 * <strong>false</strong> si no es compleix, si falten dades de configuració o si els camps no es poden comparar.
	 */
	public static boolean validateCompareTo(Object bean, ValidatorAction va, Field field, Errors errors) {

		String comparador = field.getVarValue("comparador");

		if (!GenericValidator.isBlankOrNull(field.getProperty()) &&
				!GenericValidator.isBlankOrNull(field.getVarValue("campAComparar")) &&
				!GenericValidator.isBlankOrNull(comparador)) {
			Object sCampOrigen=null;
			try {
				sCampOrigen = PropertyUtils.getProperty(bean, field.getProperty());
			} catch (InvocationTargetException e) {
				sCampOrigen=null;
			}catch (Exception e) {
				sCampOrigen=null;
			}
			Object sCampAComparar=null;
			try {
				sCampAComparar = PropertyUtils.getProperty(bean, field.getVar("campAComparar").getValue());
			} catch (NoSuchMethodException e) {
				sCampAComparar = null;
			}catch (Exception e) {
				sCampAComparar = null;
			}

			if (sCampOrigen != null && sCampAComparar != null) {
				if (!sCampOrigen.getClass().equals(sCampAComparar.getClass())) {
					va.setMsg("errors.errorDiferentesClasesObjeto");
					return false;
				}
				try {
					Method metode = MethodUtils.getMatchingAccessibleMethod(sCampOrigen.getClass(), "compareTo", new Class[]{sCampOrigen.getClass()});
					if (metode == null)
						throw new NoSuchMethodException("compareTo");
					int numeroComparador = ((Integer) metode.invoke(sCampOrigen, new Object[]{sCampAComparar})).intValue();

					if (comparador.equals(comparadorIgual)) {
						if (numeroComparador == 0)
							return true;
						else
							return false;
					} else if (comparador.equals(comparadorMajor)) {
						if (numeroComparador > 0)
							return true;
						else
							return false;
					} else if (comparador.equals(comparadorMenor)) {
						if (numeroComparador < 0)
							return true;
						else
							return false;
					} else if (comparador.equals(comparadorMajorIgual)) {
						if (numeroComparador >= 0)
							return true;
						else
							return false;
					} else if (comparador.equals(comparadorMenorIgual)) {
						if (numeroComparador <= 0)
							return true;
						else
							return false;
					} else {
						return false;
					}

				} catch (NoSuchMethodException e) {
					va.setMsg("errors.noImplementsCompareTo");
					return false;
				} catch (Exception e) {
					va.setMsg("errors.noImplementsCompareTo");
					return false;
				}
			} else {
				return true;  //no hi ha objectes o son nulls per evitar que no peti el metode es retorna true
			}
		} else {
			va.setMsg("errors.faltaComparador");
			return false;
		}
	}

	/**
	 * Verifica que els primers dies del codi postal coincideixin amb el que es diu a la comunidad
	 * @param bean Instancia del objeto que se está validando.
	 * @param va ValidatorAction que está siendo realizado.
	 * @param field Campo que se está validando.
	 * @param errors Contenedor de errores del action, si se utiliza un Action, cualquier otro caso es ValidatorErrors (pendiente de crear).
	 * @return <strong>true</strong> si el codi Postal de la provincia està dintre dels valors establerts en el var
	 * <strong>false</strong> si no es dintre dels valors establerts.
	 */
	public static boolean validateCodiPostal(Object bean, ValidatorAction va, Field field, Errors errors) {
		String sCodiPostal = ValidatorUtils.getValueAsString(bean, field.getProperty());
		Integer iniciCP=null;
		try {
			iniciCP = (Integer) PropertyUtils.getProperty(bean, field.getVar("iniciCodiPostal").getValue());
		} catch (NoSuchMethodException e) {
			iniciCP = null;
		}catch (Exception e) {
			iniciCP = null;
		}
		//si es nul es porque hi ha hagut un error a l'hora de recuperar el getProperty
		if (iniciCP == null) {
			va.setMsg("errors.recuperarObjecte");
			return false;
		}

		if (!GenericValidator.isBlankOrNull(sCodiPostal)) {
			try {
				Integer codiPostal = new Integer(sCodiPostal.substring(0,2));
				if (codiPostal.intValue() == iniciCP.intValue())
					return true;
				else
					return false;
			} catch (Exception e) {
				va.setMsg("errors.integer");
				return false;
			}
		} else
			return true;
	}

}
