/*
 * Converts between text and BigDecimal for data binding, using the current locale from the
 * I18nService. setAsText validates the trimmed input against a regex chosen by language, with the
 * placeholder replaced by maxNumDecimals, and then parses it with the locale's DecimalFormat.
 * getAsText formats with exactly numDecimals fraction digits. Both conversions require i18nService
 * to be set before use.
 */
package es.lannefen.openframe.services.web.editors;

import java.beans.PropertyEditorSupport;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.opentrends.openframe.services.i18n.I18nService;

import org.springframework.util.NumberUtils;
import org.springframework.util.StringUtils;

/**
 *
 * Property editor for numbers of type BigDecimal including mask
 */

public class BigDecimalEditor extends PropertyEditorSupport {

    //internationalization
    private I18nService i18nService;
    /**
     * Fixed fraction digits used on output. It must hold an integer string, or getAsText fails.
     */
    private String numDecimals;
    /**
     * Upper bound on fraction digits accepted on input. Null reads as "", which turns the mask
     * quantifier into {1,} and so places no upper limit.
     */
    private String maxNumDecimals = null;

    public String getNumDecimals() {
        return numDecimals;
    }

    public void setNumDecimals(String numDecimals) {
        this.numDecimals = numDecimals;
    }

    public String getMaxNumDecimals() {
        if (maxNumDecimals != null) {
            return maxNumDecimals;
        } else {
            return "";
        }
    }

    public void setMaxNumDecimals(String maxNumDecimals) {
        this.maxNumDecimals = maxNumDecimals;
    }

    // MASKS
    private static final String MASK_LOCALE_EsEs_CaEs = "^-?\\d{1,3}((\\.\\d{3})+)?(,\\d{1,maxNumDecimals})?$";    //FORMAT XX.XXX,XXXXXXXXXX
    /**
     * No grouping separator is allowed here. For example, with maxNumDecimals "3", "-1234.567"
     * matches, while "1,234" and "1.2345" fail.
     */
    private static final String MASK_LOCALE_DEFAULT =     "^-?\\d+(\\.\\d{1,maxNumDecimals})?$";                  //FORMAT XXXX.XXXXXXXXX

    /**
     * @return the i18nService
     */
    public I18nService getI18nService() {
        return i18nService;
    }

    /**
     * @param i18nService the i18nService to set
     */
    public void setI18nService(I18nService i18nService) {
        this.i18nService = i18nService;
    }

    /* (non-Javadoc)
    * @see java.beans.PropertyEditorSupport#setAsText(java.lang.String)
     */
    public void setAsText(String text) throws IllegalArgumentException {

        if ((text != null) && StringUtils.hasText(text.trim())) {
            try {

                String mask = null;


                if (getI18nService().getCurrentLocale().getLanguage().equals("e")
                        || getI18nService().getCurrentLocale().getLanguage().equals("es")
                        || getI18nService().getCurrentLocale().getLanguage().equals("ca")) {
                    // In the Spanish/Catalan mask, more than three integer digits require dot
                    // grouping. With "2", "1.234,56" matches, but "1234,56" fails, because after
                    // "123" the next character is neither '.' nor ','.
                    mask = MASK_LOCALE_EsEs_CaEs.replaceAll("maxNumDecimals", getMaxNumDecimals());
                } else {
                    mask = MASK_LOCALE_DEFAULT.replaceAll("maxNumDecimals", getMaxNumDecimals());
                }


                Pattern p = Pattern.compile(mask);
                Matcher m = p.matcher(text.trim());
                // Because the mask is anchored with ^ and $, find() succeeds only when the whole
                // trimmed text matches.
                boolean resultado = m.find();
                if (!resultado) {
                    throw new Exception();
                }
                DecimalFormat wFormat = (DecimalFormat)
                        DecimalFormat.getNumberInstance(this.getI18nService().getCurrentLocale());


                Number number = NumberUtils.parseNumber(text,
                        BigDecimal.class, wFormat);

                this.setValue(number);
            } catch (Exception e) {
                // Mask mismatches and parse errors both end here, as an IllegalArgumentException
                // without message or cause.
                throw new IllegalArgumentException();
            }
        } else {
            // Null or whitespace-only text clears the value instead of failing.
            setValue(null);
        }
    }

    public String getAsText() {
        BigDecimal value = (BigDecimal) getValue();
        if (value == null) {
            return "";
        }
        NumberFormat nf = NumberFormat.getNumberInstance(getI18nService().getCurrentLocale());
        // For example, with numDecimals "2" and a Spanish locale, 12345.5 formats as "12.345,50".
        nf.setMinimumFractionDigits(Integer.parseInt(this.getNumDecimals()));
        nf.setMaximumFractionDigits(Integer.parseInt(this.getNumDecimals()));
        return nf.format(value);
    }
}
