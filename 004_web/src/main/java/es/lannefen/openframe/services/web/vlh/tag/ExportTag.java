/*
 * Writes an export link: doStartTag emits the opening anchor, the tag body is rendered directly
 * after it, and doEndTag closes the anchor. When the enclosing value list is a RootTag using this
 * package's DisplayProvider, the link calls doExport on a per-table JavaScript object. That call
 * receives the action, a JavaScript object of parameters merged from the url query and the table's
 * current parameters, the target window and the current time. Otherwise the link is a plain href
 * built from the context path, the Struts module prefix and url. The enclosing root tag is looked
 * up once and cached.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import es.lannefen.openframe.services.web.vlh.tag.support.DisplayProvider;

import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import net.mlw.vlh.web.tag.ValueListSpaceTag;
import net.mlw.vlh.web.util.JspUtils;

import org.apache.struts.taglib.TagUtils;
import org.apache.struts.util.ModuleUtils;

public class ExportTag extends TagSupport {

	private static final long serialVersionUID = 1L;

	/**
	 * Window name used when no target attribute is given.
	 */
	public static final String DEFAULT_TARGET = "_blank";

    private String target = DEFAULT_TARGET;
    private String url;
    private ValueListSpaceTag rootTag;

    public int doStartTag() throws JspException {
        StringBuffer sb = new StringBuffer();

        if (getRootTag() instanceof RootTag
                && ((RootTag) getRootTag()).getDisplayProvider() instanceof DisplayProvider) {
            // Splits url at the first '?': "export.do?fmt=xls" gives the action "export.do" and
            // the parameters "fmt=xls".
            int query = url.indexOf("?");
            String action = query < 0 ? url : url.substring(0, query);
            String params = query < 0 ? "" : url.substring(query + 1);
            String allParameters = processIncludeParameters(params);

            sb.append("<a href=\"javascript:vlMenu");
            sb.append(getRootTag().getTableInfo().getId());
            sb.append(".doExport(\'");
            sb.append(action);
            sb.append("\', ");
            sb.append(getParameters(allParameters));
            sb.append(", \'");
            sb.append(target);
            sb.append("\', \'");
            sb.append(System.currentTimeMillis());
            sb.append("\');\">");
        } else {
            HttpServletRequest request = (HttpServletRequest) pageContext
                    .getRequest();
            sb.append("<a href=\"");
            sb.append(request.getContextPath());
            sb.append(ModuleUtils.getInstance().getModuleConfig(request).getPrefix());
            sb.append("/");
            sb.append(url);
            sb.append("\">");
        }

        TagUtils.getInstance().write(pageContext, sb.toString());

        // EVAL_BODY_INCLUDE writes the body straight into the output, so it becomes the link text
        // between this anchor and doEndTag's "</a>".
        return EVAL_BODY_INCLUDE;
    }

    public int doEndTag() throws JspException {
        TagUtils.getInstance().write(pageContext, "</a>");

        return EVAL_PAGE;
    }

    public ValueListSpaceTag getRootTag() {
        if (rootTag == null) {
            rootTag = (ValueListSpaceTag) JspUtils.getParent(this,
                    ValueListSpaceTag.class);
        }

        return rootTag;
    }

    /**
     * Appends each parameter of the table that the url query does not already name, using only the
     * first of its values. For example, "fmt=xls" with table parameters fmt=[csv] and page=[2]
     * gives "fmt=xls&page=2&". A "&" is prefixed before searching so the first query pair also
     * matches. The trailing "&" yields no token in getParameters. Order follows the parameter
     * map's iteration.
     */
    protected String processIncludeParameters(String parameters) {
        StringBuffer sb = new StringBuffer(parameters);
        if (sb.length() > 0) {
            sb.append("&");
        }
        Map includeParams = getRootTag().getTableInfo().getParameters();
        Map.Entry entry = null;
        String paramName = null;
        String[] paramValue = null;
        for (Iterator it = includeParams.entrySet().iterator(); it.hasNext();) {
            entry = (Map.Entry) it.next();
            paramName = new StringBuffer(String.valueOf((String) entry.getKey()))
                    .append("=").toString();
            if (new StringBuffer("&").append(parameters).indexOf("&" + paramName) != -1) {
                continue;
            }
            paramValue = (String[]) entry.getValue();
            sb.append(paramName).append(paramValue[0]).append("&");
        }

        return sb.toString();
    }

    private String getParameters(String params) {
        StringBuffer sb = new StringBuffer("{");
        // Splitting with a limit of 2 keeps any further '=' inside the value. "a=1&q=x=y&b"
        // becomes {'a': '1', 'q': 'x=y', 'b': ''}.
        StringTokenizer st = new StringTokenizer(params, "&");
        while (st.hasMoreTokens()) {
            String[] param = st.nextToken().split("=", 2);
            sb.append("\'");
            sb.append(escapeJs(param[0]));
            sb.append("\': \'");
            sb.append(escapeJs(param.length > 1 ? param[1] : ""));
            sb.append("\'");
            if (st.hasMoreTokens()) {
                sb.append(", ");
            }
        }
        sb.append("}");

        return sb.toString();
    }

    /**
     * Escapes a value to be placed inside a single-quoted JavaScript string
     * within a double-quoted HTML attribute.
     */
    private String escapeJs(String value) {
        // Backslash and single quote get backslash escapes. Double quote, angle brackets and
        // ampersand become hex escapes, so they can neither end the JavaScript string nor the
        // surrounding HTML attribute, nor be read as markup. Newlines and carriage returns become
        // \n and \r.
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            switch (c) {
            case '\\':
                sb.append("\\\\");
                break;
            case '\'':
                sb.append("\\'");
                break;
            case '"':
                sb.append("\\x22");
                break;
            case '<':
                sb.append("\\x3c");
                break;
            case '>':
                sb.append("\\x3e");
                break;
            case '&':
                sb.append("\\x26");
                break;
            case '\n':
                sb.append("\\n");
                break;
            case '\r':
                sb.append("\\r");
                break;
            default:
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the url.
     * 
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url.
     * 
     * @param url
     *            the url to set
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the target. Default: _blank
     * 
     * @return the target
     */
    public String getTarget() {
        return target;
    }

    /**
     * Sets the target.
     * 
     * @param target
     *            the target to set
     */
    public void setTarget(String target) {
        this.target = target;
    }

}
