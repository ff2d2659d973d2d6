/*
 * Lays out the items of a named ValueList as a grid table, rendering the tag body once per item.
 * doStartTag finds the list, writes the table opening and the first row, then calls generateCell.
 * doAfterBody also calls generateCell: each call writes the previous body as a cell and exposes
 * the next item under beanName. A new row starts every cols items, and the table is closed after
 * the last item. index counts the items exposed so far.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import java.io.IOException;
import java.util.List;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.BodyContent;
import javax.servlet.jsp.tagext.BodyTagSupport;

import net.mlw.vlh.ValueList;

/**
 * 
 * Tag que muestra los elementos en modo mosaico
 *
 */
public class MosaicTag extends BodyTagSupport {

	private static final long serialVersionUID = 8816376649223240329L;
	// variables de configuración
	private String valueListName;
	private String beanName;
	private int cols;
	private String width;
	private String height;
	private String borderSpacing;
	private String space;
	private String styleClass;	
	private String align;
	private String layout;	
	
	// variables de trabajo
	private List list;
	private int index;
	
	@Override
	public int doStartTag() throws JspException {
		// Without a layout attribute, each item is wrapped in a td cell.
		if (this.layout==null) this.layout="true";
		this.index = 0;
		try {
			// findAttribute searches page, request, session and application scope in turn for the
			// list.
			ValueList temp =(ValueList) pageContext.findAttribute(valueListName);
			list = temp.getList();
			JspWriter out = pageContext.getOut();
			out.print(createTable());
			out.print("<tr>");
			// lista vacía: se cierra el mosaico sin celdas
			if (list.isEmpty()) out.print("</tr></table>");
			return generateCell();
		} catch (Exception e) {
			throw new JspException(e);
		}
	}

	
	@Override
	public int doAfterBody() throws JspException {	
		try {
			return generateCell();
		} catch (IOException e) {
			throw new JspException(e);
		}
	}

	/**
	 * index greater than 0 means the body for item index-1 is buffered and must be written before
	 * the next item is exposed. The buffered body goes to the enclosing writer, not to the body
	 * buffer.
	 */
	private int generateCell() throws IOException {
		BodyContent bc = getBodyContent();
	
		if (this.index>0) {
			JspWriter out = getPreviousOut();
			// The row break comes before the cell of every item after the first that starts a new
			// group of cols. With cols 3, this happens at index 4 and 7.
			if (((index-1) % cols == 0) && index!=1) out.print("</tr><tr>");							
			String cell = bc.getString();
			// Cell width is an integer percentage: cols 3 gives 33%.
			if ("true".equals(this.layout)) out.print("<td valign='top' width='" + (100/cols) + "%'>");			
			out.print(cell);			
			if ("true".equals(this.layout)) out.print("</td>");
			bc.clearBody();
			// A spacer cell follows each item when space is "true".
			if ("true".equals(this.space)) out.print("<td>&nbsp;</td>");
			// fin del mosaico
			if (index==list.size()) {
				out.print("</tr></table>");
			}
		}
		if (index < list.size()) {			
			// Exposes the next item under beanName and asks for the body again, buffered, so the
			// next call can wrap it.
			pageContext.setAttribute(beanName, list.get(index));
			index++;
			return EVAL_BODY_BUFFERED;
		}		
		return SKIP_BODY;
	}

	
	/**
	 * Se crea la tabla en base a todos los atributos de configuración que se le pasan por parámetros..
	 */
	private String createTable() {
		// Each table attribute is emitted only when set, with single-quoted values. The inherited
		// id becomes the table's id.
		StringBuffer sb = new StringBuffer();
		sb.append("<table ");		
		if (this.width != null) {
			sb.append("width=" + "'" + this.width + "' ");
		}
		if (this.height != null) {
			sb.append("height=" + "'" + this.height + "' ");
		}
		if (this.borderSpacing != null) {
			sb.append("cellspacing=" + "'" + this.borderSpacing + "' ");
		}
		if (super.id != null) {			
			sb.append("id=" + "'" + super.id + "' ");
		}
		if (this.styleClass != null) {
			sb.append("class=" + "'" + this.styleClass + "' ");
		}		
		if (this.align != null) {
			sb.append("align=" + "'" + this.align + "' ");
		}
		sb.append(">");		
		return sb.toString();
	}
	
	public int getCols() {
		return cols;
	}

	public void setCols(int cols) {
		this.cols = cols;
	}

	

	public String getWidth() {
		return width;
	}


	public void setWidth(String width) {
		this.width = width;
	}


	



	public String getBeanName() {
		return beanName;
	}



	public void setBeanName(String beanName) {
		this.beanName = beanName;
	}


	public String getAlign() {
		return align;
	}


	public void setAlign(String align) {
		this.align = align;
	}


	public String getBorderSpacing() {
		return borderSpacing;
	}


	public void setBorderSpacing(String borderSpacing) {
		this.borderSpacing = borderSpacing;
	}


	public String getSpace() {
		return space;
	}


	public void setSpace(String space) {
		this.space = space;
	}


	public String getStyleClass() {
		return styleClass;
	}


	public void setStyleClass(String styleClass) {
		this.styleClass = styleClass;
	}


	public String getHeight() {
		return height;
	}


	public void setHeight(String height) {
		this.height = height;
	}


	public String getValueListName() {
		return valueListName;
	}


	public void setValueListName(String valueListName) {
		this.valueListName = valueListName;
	}


	public String getLayout() {
		return layout;
	}


	public void setLayout(String layout) {
		this.layout = layout;
	}	
}
