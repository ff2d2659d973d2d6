/*
 * Renders the value list tags through MockPage and checks the HTML and script they write. Each
 * test builds its own page, so no application context or configuration is shared between tests.
 * The last test checks the tag library descriptor against the tag classes, so a declared attribute
 * without a setter fails the build.
 */
package es.lannefen.openframe.services.web.vlh.tag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import es.lannefen.openframe.services.web.vlh.tag.support.HtmlDisplayProvider;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.InputStreamReader;
import java.util.Arrays;

import javax.servlet.jsp.tagext.BodyTag;
import javax.xml.parsers.DocumentBuilderFactory;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;

import net.mlw.vlh.DefaultListBackedValueList;
import net.mlw.vlh.web.ValueListConfigBean;

import org.apache.struts.Globals;
import org.apache.struts.config.impl.ModuleConfigImpl;
import org.junit.Test;
import org.springframework.mock.web.MockBodyContent;
import org.springframework.util.FileCopyUtils;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TableTagsTest {

	@Test
	public void rendersTableWithHideableColumns() throws Exception {
		MockPage page = new MockPage();
		HtmlDisplayProvider provider = new HtmlDisplayProvider();
		provider.setHiddenColumns(new String[] { "city" });
		page.table(provider);
		String html = page.output();
		assertTrue(html, html.contains("<th id=\"vlCol[0]\" style='display: none;' nowrap=\"true\">&nbsp;"
				+ "<a href=\"?doFocust=false&amp;pagingPaget=1&amp;sortColumnt=name&amp;sortDirectiont=1\">name</a>"
				+ "&nbsp;<img alt=\"Sort\" src=\"/images/sort(null).png\" border=\"0\"/></th>"));
		// With maxlength 3 the name cell shows Ale... and puts the full name in the tooltip.
		assertTrue(html.contains("<td id=\"vlCol[0][0]\" style='display: none;' onmouseover=\"javascript:Tip('Alexander');\""
				+ " onmouseout=\"javascript:UnTip();\" class=\"odd\">&nbsp;<span class=\"rowHierarchyLvl_0"
				+ " columnHierarchyLvl_null\">Ale...</span></td>"));
		// Cell ids give the row and then the column: row 1 is Ann and column 2 is city.
		assertTrue(html.contains("<td id=\"vlCol[1][2]\" style='display: none;' class=\"even\">&nbsp;"));
		assertTrue(html.contains("<span id=\"spt\"><a href=\"javascript:vlMenut.toggle();\">Filter</a>"));
		// The menu script gets the table id, one item per column, the span the Filter link sits in
		// and the hidden columns as a list.
		assertTrue(html.contains("var vlMenut = new vlMenu(\"t\", [{key: \"name\", title: \"name\", filtered: true}, "
				+ "{key: \"amount\", title: \"amount\", filtered: true}, {key: \"city\", title: \"city\", filtered: true}]"
				+ ", 3, \"spt\", ['city']);"));
		// The amount column's sum, 10 + 5 + 2.5, is left as a Double in the page attribute named
		// by sum.
		assertEquals(new Double(17.5), page.getAttribute("total"));
		// The menu script is read from the classpath so that its function signatures can be tied
		// to the calls written into the page.
		String script = FileCopyUtils.copyToString(new InputStreamReader(getClass().getResourceAsStream(
				"/META-INF/resources/js/vlMenu.js")));
		assertTrue(script.contains("function vlMenu(id, items, numRows, spanId, hiddenColumns)"));
		assertTrue(script.contains("vlMenu.prototype.toggle = "));
		assertTrue(script.contains("vlMenu.prototype.doExport = function(action, params, target, stamp)"));
	}

	@Test
	public void exportLinkCallsTheMenuOrLinksInTheModule() throws Exception {
		final MockPage page = new MockPage();
		page.req().setContextPath("/app");
		// The context path /app and the Struts module /adm make up the prefix of the export link
		// rendered outside a table.
		page.req().setAttribute(Globals.MODULE_KEY, new ModuleConfigImpl("/adm"));
		// The apostrophe checks that request values are escaped inside the generated JavaScript
		// string, where it appears as it\'s.
		page.req().addParameter("q", "it's");
		final RootTag root = page.root(new HtmlDisplayProvider());
		final ExportTag export = new ExportTag();
		export.setUrl("export.do?type=pdf");
		final ExportTag plain = new ExportTag();
		plain.setUrl("export.do");
		// Inside the root, each export tag calls the table's menu with the URL's path, its query
		// parameters merged with the request's as an object, a target and a numeric stamp.
		page.run(root, null, () -> {
			page.run(export, root, null);
			page.run(plain, root, null);
		});
		ExportTag link = new ExportTag();
		link.setUrl("export.do?type=pdf");
		// Without a parent table the tag writes a plain link with the context and module paths put
		// in front of the URL.
		page.run(link, null, null);
		assertTrue(page.output(), page.output().matches("<a href=\"javascript:vlMenut.doExport\\('export.do', "
				+ "\\{'type': 'pdf', 'q': 'it\\\\'s'\\}, '_blank', '\\d+'\\);\"></a>"
				+ "<a href=\"javascript:vlMenut.doExport\\('export.do', \\{'q': 'it\\\\'s'\\}, '_blank', '\\d+'\\);\"></a>"
				+ "<a href=\"/app/adm/export.do\\?type=pdf\"></a>"));
	}

	@Test
	public void plainTitledColumnsKeepTheirOwnCellsAndAColumnWithNothingToShowGetsTheNullToken() throws Exception {
		final MockPage page = new MockPage();
		final RootTag root = page.root(new HtmlDisplayProvider());
		((ValueListConfigBean) page.context().getBean("valueListConfig")).setNullToken("-");
		page.req().setAttribute("list", new DefaultListBackedValueList(Arrays.asList(MockPage.beans()), new ExtendedValueListInfo()));
		final RowTag row = new RowTag();
		row.setBeanName("bean");
		page.run(root, null, () -> page.run(row, root, () -> {
			// The first column has only a title and no property; the second shows city.
			for (int i = 0; i < 2; i++) {
				ColumnTag column = new ColumnTag();
				column.setTitle(i == 0 ? "Edit" : "City");
				column.setProperty(i == 0 ? null : "city");
				page.run(column, row, null);
			}
		}));
		// In Ann's row the column without a property shows the null token in its own cell, and the
		// city column still follows as column 1.
		assertTrue(page.output(), page.output().contains("<td id=\"vlCol[1][0]\" style='display: none;' class=\"even\">&nbsp;<span "
				+ "class=\"rowHierarchyLvl_0 columnHierarchyLvl_null\">-</span></td>\n<td id=\"vlCol[1][1]\""));
	}

	@Test
	public void mosaicLaysOutBeansInColumns() throws Exception {
		MockPage page = new MockPage();
		page.req().setAttribute("beans", new DefaultListBackedValueList(Arrays.asList(new Object[] { "1", "2", "3",
				"4", "5" }), null));
		// The mosaic is driven by hand, without run, so each doAfterBody pass can be counted
		// directly.
		MosaicTag mosaic = new MosaicTag();
		mosaic.setPageContext(page);
		mosaic.setValueListName("beans");
		mosaic.setBeanName("b");
		mosaic.setCols(2);
		assertEquals(BodyTag.EVAL_BODY_BUFFERED, mosaic.doStartTag());
		// Every pass writes the body text x straight to the response, one cell per bean.
		mosaic.setBodyContent(new MockBodyContent("x", page.getResponse().getWriter()));
		while (mosaic.doAfterBody() != BodyTag.SKIP_BODY) {
		}
		// Five beans in two columns make three rows, the last with one cell, and each cell is 100
		// / 2 = 50 percent wide.
		String cell = "<td valign='top' width='50%'>x</td>";
		assertEquals("<table ><tr>" + cell + cell + "</tr><tr>" + cell + cell + "</tr><tr>" + cell + "</tr></table>",
				page.output());
		// After the last pass the bean attribute still holds the fifth bean.
		assertEquals("5", page.getAttribute("b"));
	}

	@Test
	public void addParamEvaluatesItsValue() throws Exception {
		final MockPage page = new MockPage();
		page.setAttribute("client", MockPage.bean("Ann", new Integer(7), null));
		final RootTag root = page.root(new HtmlDisplayProvider());
		final AddParamTag param = new AddParamTag();
		// Both name and value are expressions: ${client.name}Id becomes AnnId and ${client.amount}
		// becomes 7.
		param.setName("${client.name}Id");
		param.setValue("${client.amount}");
		page.run(root, null, () -> page.run(param, root, null));
		// The parameter is stored as a String array, as request parameters are.
		assertEquals("7", ((String[]) root.getTableInfo().getParameters().get("AnnId"))[0]);
	}

	@Test
	public void tagLibraryDeclaresAttributesTheTagsTake() throws Exception {
		// Each tag in the descriptor names its class in tag-class; that class is loaded and
		// introspected as a bean.
		NodeList tags = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(
				getClass().getResourceAsStream("/META-INF/openframe-services.tld")).getElementsByTagName("tag");
		for (int i = 0; i < tags.getLength(); i++) {
			Element tag = (Element) tags.item(i);
			PropertyDescriptor[] properties = Introspector.getBeanInfo(
					Class.forName(tag.getElementsByTagName("tag-class").item(0).getTextContent()))
					.getPropertyDescriptors();
			NodeList attributes = tag.getElementsByTagName("attribute");
			for (int j = 0; j < attributes.getLength(); j++) {
				String name = ((Element) attributes.item(j)).getElementsByTagName("name").item(0).getTextContent();
				boolean settable = false;
				for (int k = 0; k < properties.length; k++) {
					// An attribute passes when any property of the same name has a write method.
					settable |= properties[k].getName().equals(name) && properties[k].getWriteMethod() != null;
				}
				assertTrue(name, settable);
			}
		}
	}
}
