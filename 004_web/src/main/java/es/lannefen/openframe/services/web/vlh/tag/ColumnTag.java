/*
 * Renders one cell of a value list table each time the tag runs, and registers the column's
 * metadata on the first row. doEndTag finds the enclosing ValueListSpaceTag and RowTag. On row 0
 * it builds a ColumnInfo, or an ExtendedColumnInfo when the row's display provider is Hideable,
 * and stores it in a request-scoped map keyed by column number. Later rows read that map back. The
 * cell text comes from the tag body, or from a bean property that is formatted by locale,
 * optionally summed into a page attribute and optionally truncated. appendPreProcess, doProcess
 * and the provider's post-process string wrap that text, and resetProperties clears the per-use
 * state at the end.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import es.lannefen.openframe.services.web.vlh.tag.support.DisplayProvider;
import es.lannefen.openframe.services.web.vlh.tag.support.ExtendedColumnInfo;
import es.lannefen.openframe.services.web.vlh.tag.support.Hideable;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;

import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.ValueListConfigBean;
import net.mlw.vlh.web.tag.DefaultColumnTag;
import net.mlw.vlh.web.tag.ValueListSpaceTag;
import net.mlw.vlh.web.tag.support.ColumnInfo;
import net.mlw.vlh.web.util.JspUtils;
import net.opentrends.openframe.services.i18n.spring.beans.propertyeditors.CustomDateEditor;
import net.opentrends.openframe.services.web.spring.util.WebApplicationContextUtils;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.web.util.ExpressionEvaluationUtils;

/**
 * The Class ColumnTag.
 */
public class ColumnTag extends DefaultColumnTag {

	private static final long serialVersionUID = 1L;

	/**
	 * Request attribute holding a Map from column number to ColumnInfo. It is written while row 0
	 * renders and read on every later row of the same request.
	 */
	private static final String COLUMNS_MAP = "__vlColMap__";

    /** The Constant logger. */
    private static final Log logger = LogFactory.getLog(ColumnTag.class);

    /** The default sort. */
    private Integer defaultSort;

    /** The locale. */
    private Locale locale = null;

    /** The adapter property. */
    private String adapterProperty = null;

    /** The default value. */
    private String defaultValue;

    /** The format. */
    private String format;

    /** The property. */
    private String property;

    /** The sum. */
    private String sum;

    /** <tt>true</tt> if the column is filtered */
    private boolean filtered = true;

    /** The maxlength */
    private String maxlength;

    /** The hierarchy level */
    private Integer hierarchyLevel;

    /** The group key */
    private String groupKey;

    /**
     * Gets the format from custom editors.
     * 
     * @return the format from custom editors
     */
    private String getFormatFromCustomEditors() {
        // Reads the "customEditors" bean from the web application context and takes the
        // CustomDateEditor registered under "java.util.Date". It returns that editor's pattern for
        // locale.toString(), for example the key "es_ES". locale must already be set; doEndTag
        // resolves it before calling here.
        Map hm = (Map) WebApplicationContextUtils.getWebApplicationContext(pageContext
                .getServletContext()).getBean("customEditors");

        CustomDateEditor cde = (CustomDateEditor) hm.get("java.util.Date");
        String key = locale.toString();
        return (String) cde.getLocaleDatePatternsMap().get(key);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.mlw.vlh.web.tag.DefaultColumnTag#doEndTag()
     */
    public int doEndTag() throws JspException {
        // Both parents are looked up on every call: the root supplies configuration and the row
        // supplies numbering, the bean name and the display provider.
        ValueListSpaceTag parentRootTag = (ValueListSpaceTag) JspUtils.getParent(this,
                ValueListSpaceTag.class);
        RowTag parentRowTag = (RowTag) JspUtils.getParent(this, RowTag.class);

        appendClassCellAttribute(parentRowTag.getRowStyleClass());

        ValueListConfigBean config = parentRootTag.getConfig();
        HttpServletRequest request = (HttpServletRequest) pageContext.getRequest();

        // The locale is resolved from the request only when setLocale did not supply one.
        // resetProperties nulls it again, so the next use resolves it afresh.
        if (locale == null) {
            locale = config.getLocaleResolver().resolveLocale(request);
        }
        ColumnInfo column = null;
        // nextColumnNumber advances on each column tag in a row. The resulting number is the key
        // under which row 0 stores this column and under which later rows find it again.
        Integer columnNumber = new Integer(parentRowTag.nextColumnNumber());
        if (parentRowTag.getCurrentRowNumber() == 0) {
            // With a titleKey, the message source is asked for the label and the key itself is the
            // fallback text. Without one, the literal title is used.
            String label = (titleKey == null ? title : config.getMessageSource().getMessage(
                    titleKey, null, titleKey, locale));
            ColumnInfo ci = null;
            if (parentRowTag.getDisplayProvider() instanceof Hideable) {
                // The current column count is read before addColumnInfo adds this column, so it
                // gives the position this column will take.
                ci = new ExtendedColumnInfo(config.getDisplayHelper()
                        .help(pageContext, label), titleKey, getAdapterProperty(),
                        defaultSort, getAttributes(), new Integer(parentRowTag
                                .getNumberOfColumns()), false, filtered);
            } else {
                ci = new ColumnInfo(config.getDisplayHelper().help(pageContext, label),
                        getAdapterProperty(), defaultSort, getAttributes());
            }
            parentRowTag.addColumnInfo(ci);
            // The map is created on the first column and stored back into the request each time,
            // so every column of row 0 adds to the same map.
            Map columns = (Map) request.getAttribute(COLUMNS_MAP);
            if (columns == null) {
                columns = new HashMap();
            }
            columns.put(columnNumber, ci);
            request.setAttribute(COLUMNS_MAP, columns);
            column = ci;

        } else {
            // Later rows depend on the map built during row 0. Without it the column info cannot
            // be found and the tag fails.
            Map columns = (Map) request.getAttribute(COLUMNS_MAP);
            if (columns == null) {
                throw new JspException("<vl:column> Error getting column info.");
            }
            column = (ColumnInfo) columns.get(columnNumber);
        }

        StringBuffer sb = new StringBuffer();
        // A non-blank body wins over the property lookup when the provider accepts body content.
        // The body is cleared after use so its text does not carry into the next row's buffered
        // body.
        if (parentRowTag.getDisplayProvider().doesIncludeBodyContent()
                && bodyContent != null && bodyContent.getString() != null
                && bodyContent.getString().trim().length() > 0) {
            appendPreProcess(sb, parentRowTag, column);
            sb.append(bodyContent.getString().trim());
            bodyContent.clearBody();
        } else {
            if (property != null && parentRowTag.getBeanName() != null) {
                try {
                    // The row bean is looked up in page scope under the name the RowTag exposes it
                    // by.
                    Object bean = pageContext.getAttribute(parentRowTag.getBeanName());
                    if (bean != null) {
                        Object value = null;
                        try {
                            // A missing or unreadable property is only logged at info level. value
                            // stays null and the cell falls through to the null-value output.
                            value = PropertyUtils.getProperty(bean, property);
                        } catch (Exception e) {
                            logger.info(new StringBuffer("<vl:column> property '")
                                    .append(property).append("' does not exist.")
                                    .toString());
                        }
                        if (value != null) {
                            // The running total is kept as a Double in page scope under the name
                            // given by sum, so it accumulates across rows. For example, values 3
                            // and 4.5 on two rows leave 7.5.
                            if (sum != null && value instanceof Number) {
                                double doubleValue = ((Number) value).doubleValue();

                                Double sumValue = (Double) pageContext.getAttribute(sum);

                                if (sumValue == null) {
                                    sumValue = new Double(doubleValue);
                                } else {
                                    sumValue = new Double(sumValue.doubleValue()
                                            + doubleValue);
                                }

                                pageContext.setAttribute(sum, sumValue);
                            }
                            // For dates with no explicit format, the pattern comes from the
                            // locale's custom date editor. It is stored in the format field, which
                            // resetProperties clears after the cell.
                            if (value instanceof Date && format == null) {
                                format = getFormatFromCustomEditors();
                            }

                            String formattedValue = JspUtils.format(value, format, locale);

                            // Truncation applies only with this package's Hideable provider and a
                            // non-empty maxlength, which is evaluated as an expression. With
                            // maxlength 5, "Barcelona" shows as "Barce..." and the full text
                            // becomes the column's tooltip. The cast holds because Hideable
                            // providers got an ExtendedColumnInfo on row 0.
                            if (parentRowTag.getDisplayProvider() instanceof DisplayProvider
                                    && parentRowTag.getDisplayProvider() instanceof Hideable
                                    && !StringUtils.isEmpty(maxlength)) {
                                int resolvedMaxLength = ExpressionEvaluationUtils
                                        .evaluateInteger("maxlength", maxlength,
                                                pageContext);
                                if (formattedValue.length() > resolvedMaxLength) {
                                    ExtendedColumnInfo ci = (ExtendedColumnInfo) column;
                                    ci.setTooltipText(formattedValue);
                                    formattedValue = new StringBuffer(formattedValue
                                            .substring(0, resolvedMaxLength)).append("...")
                                            .toString();
                                }
                            }

                            appendPreProcess(sb, parentRowTag, column);
                            doProcess(config, formattedValue, parentRowTag, sb);

                        } else {
                            if (logger.isDebugEnabled()) {
                                logger.debug(new StringBuffer("The property '").append(
                                        property).append("' of the iterated JavaBean '")
                                        .append(bean).append("' is null!").toString());
                            }
                            appendNullValue(sb, config, parentRowTag, column);
                        }
                    } else {
                        appendNullValue(sb, config, parentRowTag, column);
                    }
                } catch (Exception e) {
                    throw new JspException(new StringBuffer(
                            "<vl:column> Error getting property : ").append(property)
                            .append(" from bean.").toString(), e);
                }
            } else {
                appendNullValue(sb, config, parentRowTag, column);
            }
        }
        // Every branch has appended its pre-process text and content by this point, so the
        // post-process text always closes the cell.
        sb.append(parentRowTag.getDisplayProvider().getCellPostProcess());
        JspUtils.write(pageContext, sb.toString());

        // Attributes are cleared after writing so a reused tag instance does not carry this cell's
        // title, property, format, sum or locale into the next one.
        resetProperties();
        return SKIP_BODY;
    }

    /**
     * Append pre process.
     * 
     * @param sb
     *            the sb
     * @param parentRowTag
     *            the parent row tag
     * @param column
     *            the column
     * 
     * @throws JspException
     *             the jsp exception
     */
    private void appendPreProcess(StringBuffer sb, RowTag parentRowTag,
            ColumnInfo column) throws JspException {
        // Providers from this package that are also Hideable receive the row number and the
        // extended column info along with the cell attributes. Any other provider gets only the
        // cell attributes.
        if (parentRowTag.getDisplayProvider() instanceof DisplayProvider
                && parentRowTag.getDisplayProvider() instanceof Hideable) {
            DisplayProvider dp = (DisplayProvider) parentRowTag.getDisplayProvider();
            sb.append(dp.getCellPreProcess(new Integer(parentRowTag.getCurrentRowNumber()),
                    (ExtendedColumnInfo) column, getCellAttributes()));
        } else {
            sb.append(parentRowTag.getDisplayProvider().getCellPreProcess(
                    getCellAttributes()));
        }
    }

    /**
     * Appends a cell showing the default value or, without one, the null token.
     */
    private void appendNullValue(StringBuffer sb, ValueListConfigBean config,
            RowTag parentRowTag, ColumnInfo column) throws JspException {
        // The tag's default attribute takes precedence over the configuration's null token.
        String nullValue = defaultValue == null ? config
                .getNullToken() : defaultValue;
        appendPreProcess(sb, parentRowTag, column);
        doProcess(config, nullValue, parentRowTag, sb);
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.mlw.vlh.web.tag.DefaultColumnTag#setSortable(java.lang.String)
     */
    public void setSortable(String value) {
        // Only "asc" and "desc" change defaultSort; any other value, including null, leaves it as
        // it was.
        if ("asc".equals(value)) {
            defaultSort = ValueListInfo.ASCENDING;
        } else if ("desc".equals(value)) {
            defaultSort = ValueListInfo.DESCENDING;
        }

    }

    /**
     * Sets the property.
     * 
     * @param property
     *            the new property
     */
    public void setProperty(String property) {
        this.property = property;
    }

    /**
     * Sets the format.
     * 
     * @param format
     *            the new format
     */
    public void setFormat(String format) {
        this.format = format;
    }

    /**
     * Sets the sum.
     * 
     * @param sum
     *            the new sum
     */
    public void setSum(String sum) {
        this.sum = sum;
    }

    /*
     * (non-Javadoc)
     * 
     * @see net.mlw.vlh.web.tag.DefaultColumnTag#doStartTag()
     */
    public int doStartTag() throws JspException {
        // Clears any body text left buffered before the parent starts the tag.
        if (bodyContent != null) {
            bodyContent.clearBody();
        }
        return super.doStartTag();
    }

    private String emphasisPattern = null;

    /**
     * Replace.
     * 
     * @param source
     *            the source
     * @param pattern
     *            the pattern
     * @param replace
     *            the replace
     * 
     * @return the string
     */
    public static String replace(String source, String pattern, String replace) {
        // Replaces each non-overlapping literal occurrence, scanning left to right:
        // replace("a-b-c", "-", "+") gives "a+b+c". A null source yields the empty string.
        if (source != null) {
            final int len = pattern.length();
            final StringBuffer sb = new StringBuffer();
            int found = -1;
            int start = 0;

            while ((found = source.indexOf(pattern, start)) != -1) {
                sb.append(source.substring(start, found));
                sb.append(replace);
                start = found + len;
            }

            sb.append(source.substring(start));

            return sb.toString();
        }
        return "";
    }

    /**
     * Reset properties.
     */
    private void resetProperties() {
        // Sets the title, property, sort, format, sum, title key, emphasis pattern, locale and
        // adapter property back to null, and resets the inherited attributes.
        resetAttributes();
        setTitle(null);
        setProperty(null);
        setSortable(null);
        setFormat(null);
        setSum(null);
        setTitleKey(null);
        setEmphasisPattern(null);
        setLocale(null);
        setAdapterProperty(null);
    }

    /**
     * Gets the adapter property.
     * 
     * @return the adapter property
     */
    public String getAdapterProperty() {
        // Falls back to property, so a column with no adapterProperty sorts and registers under
        // its bean property name.
        return adapterProperty == null ? property : adapterProperty;
    }

    /**
     * Sets the adapter property.
     * 
     * @param sqlProperty
     *            the new adapter property
     */
    public void setAdapterProperty(String sqlProperty) {
        adapterProperty = sqlProperty;
    }

    /**
     * Sets the default.
     * 
     * @param defaultValue
     *            the new default
     */
    public void setDefault(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    /**
     * Sets the emphasis pattern.
     * 
     * @param emphasisPattern
     *            the new emphasis pattern
     */
    public void setEmphasisPattern(String emphasisPattern) {
        // An empty pattern is stored as null, so addEmphase treats it the same as no pattern.
        this.emphasisPattern = (emphasisPattern != null && emphasisPattern.length() != 0) ? emphasisPattern
                : null;
    }

    /**
     * Sets the locale.
     * 
     * @param locale
     *            the new locale
     */
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Checks if the column is filtered.
     */
    public boolean isFiltered() {
        return filtered;
    }

    /**
     * Sets if the column is filtered.
     */
    public void setFiltered(boolean filtered) {
        this.filtered = filtered;
    }

    /**
     * Gets the max length.
     */
    public String getMaxlength() {
        return maxlength;
    }

    /**
     * Sets the max length.
     */
    public void setMaxlength(String maxlength) {
        this.maxlength = maxlength;
    }

    /**
     * Gets the hierarchy level.
     */
    public Integer getHierarchyLevel() {
        return hierarchyLevel;
    }

    /**
     * Sets the hierarchy level.
     */
    public void setHierarchyLevel(Integer hierarchyLevel) {
        this.hierarchyLevel = hierarchyLevel;
    }

    /**
     * Joins CSS-like class names with a single space: addEmphase("bold", "x") gives "bold x". A
     * null or empty first argument returns the second unchanged.
     */
    public static String addEmphase(String textEmphase, String newEmphase) {
        if (textEmphase == null || textEmphase.length() == 0) {
            textEmphase = newEmphase;
        } else {
            textEmphase = new StringBuffer(textEmphase).append(" ").append(newEmphase)
                    .toString();
        }
        return textEmphase;
    }

    /**
     * Only applies when the column has a hierarchy level and the root is a RootTag. It returns
     * true when the column's level is below the current row's level; for example, column level 1
     * on a row of level 2 gives true.
     */
    protected boolean hierarchySkip() {
        if (hierarchyLevel != null) {
            ValueListSpaceTag parentRootTag = (ValueListSpaceTag) JspUtils.getParent(
                    this, ValueListSpaceTag.class);
            RowTag parentRowTag = (RowTag) JspUtils.getParent(this, RowTag.class);

            if (parentRootTag instanceof RootTag) {
                if (hierarchyLevel.compareTo(((RootTag) parentRootTag)
                        .getHierarchyLevel(parentRowTag.getCurrentRowNumber())) < 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }

        return false;
    }

    protected void doProcess(ValueListConfigBean config, String formattedValue,
            RowTag parentRowTag, StringBuffer sb) throws JspException {
        // The cell content is written unless a configured cell interceptor hides it for this group
        // key, property and value. Without a group key or interceptor it is always written. When
        // hidden, only the pre- and post-process text surround the cell.
        if ((getGroupKey() == null)
                || config.getCellInterceptor() == null
                || !config.getCellInterceptor().isHidden(pageContext, getGroupKey(),
                        property, formattedValue)) {
            String textEmphase = emphasisPattern;

            if (hierarchySkip()) {
                textEmphase = addEmphase(textEmphase, "hierarchySkippedValue");
            }

            ValueListSpaceTag parentRootTag = (ValueListSpaceTag) JspUtils.getParent(
                    this, ValueListSpaceTag.class);
            if (parentRootTag instanceof RootTag) {
                // The row's and the column's hierarchy levels are added as class names. A row at
                // level 2 in a column with no level gets "rowHierarchyLvl_2
                // columnHierarchyLvl_null", because StringBuffer appends a null Integer as "null".
                textEmphase = addEmphase(textEmphase, new StringBuffer("rowHierarchyLvl_")
                        .append(
                                ((RootTag) parentRootTag)
                                        .getHierarchyLevel(parentRowTag
                                                .getCurrentRowNumber())).toString());
                textEmphase = addEmphase(textEmphase, new StringBuffer(
                        "columnHierarchyLvl_").append(hierarchyLevel).toString());
            }

            // The display provider wraps the value with the collected emphasis names and the
            // configuration's style prefix.
            sb.append(parentRowTag.getDisplayProvider().emphase(formattedValue,
                    textEmphase, config.getStylePrefix()));
        }

    }

    /**
     * Returns the group key.
     * 
     * @return the groupKey
     */
    public String getGroupKey() {
        return groupKey;
    }

    /**
     * Sets the group key.
     * 
     * @param groupKey
     *            the groupKey to set
     */
    public void setGroupKey(String groupKey) {
        this.groupKey = groupKey;
    }
}
