package es.lannefen.openframe.services.web.vlh.tag.support;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.HeaderFooter;
import com.lowagie.text.Phrase;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;

import es.lannefen.openframe.services.web.vlh.ExtendedValueListInfo;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import net.mlw.vlh.ValueList;
import net.mlw.vlh.ValueListInfo;
import net.mlw.vlh.web.tag.TableInfo;
import net.mlw.vlh.web.tag.support.Attributes;
import net.mlw.vlh.web.tag.support.ColumnInfo;
import net.opentrends.openframe.services.i18n.I18nService;
import net.opentrends.openframe.services.logging.LoggingService;

import org.apache.commons.lang.StringUtils;
import org.springframework.core.io.Resource;
import org.springframework.web.util.HtmlUtils;

/**
 * DisplayProvider implementation for creating a PDF export.
 */
public class PdfDisplayProvider implements net.mlw.vlh.web.tag.support.DisplayProvider, Hideable {

    public final static String BEAN_VALUE_LIST_NAME = "__theBeanListName__"; //$NON-NLS-1$

    public final static String DISPLAY_PROVIDER_SUFFIX = "__PdfDisplayProvider__"; //$NON-NLS-1$

    public final static String SKIP_COLUMN_NUMBERS = "__pdf_skip_column_numbers__"; //$NON-NLS-1$

    public final static String CONTENT_TYPE = "application/pdf"; //$NON-NLS-1$

    public final static String PAGE_PER_PAGE ="pdfPagePerPage";  //$NON-NLS-1$
    
    public final static String NONE = "NONE"; //$NON-NLS-1$
    
    public final static String NROWS = "NROWS"; //$NON-NLS-1$
    
    public final static String FIELDPAGING = "FIELDPAGING"; //$NON-NLS-1$

    private I18nService i18nService = null;

    private LoggingService logService = null;

    private boolean displayHeader = false;

    private Resource headerImage;

    private List skipColumns = new ArrayList();

    private String pagingCriteria = NONE;
    
    private int numberPerPage = 10;

    private List cellsValues = new ArrayList();

    private List headers = new ArrayList();

    private Map skippedColumnsIndexes = new HashMap();

    private Font smallFont = null;

    private StringBuffer sb = new StringBuffer();

    private Table tablePDF = null;

    private TableInfo tInfo = null;

    private String[] hiddenColumns;

    private int nColumns = 0;
    
    private int nRows = 0;
    
    /**
     * Provides an instance of the display provider bound to the
     * current HttpServletRequest object.
     *
     * @param request A HttpServletRequest object.
     * @return An instance of the PdfDisplayProvider object bound to the
     * current request.
     */
    public static PdfDisplayProvider getInstance(HttpServletRequest request) {
        String beanName = (String) request.getAttribute(BEAN_VALUE_LIST_NAME);
        if (beanName != null) {
            PdfDisplayProvider pdp = (PdfDisplayProvider) request.getAttribute(
                    new StringBuffer(beanName).append(DISPLAY_PROVIDER_SUFFIX).toString());
            
            
            String hiddenCols = request.getParameter("hiddenColumns"); //$NON-NLS-1$
            if (hiddenCols != null && !hiddenCols.trim().equals(""))
        	{
        		pdp.hiddenColumns = hiddenCols.split(","); //$NON-NLS-1$
        		for (int i=0;i < pdp.hiddenColumns.length;i++)
        			if (!pdp.hiddenColumns[i].trim().equals(""))
        				pdp.skipColumns.add(pdp.hiddenColumns[i]);
        	}
            
            return pdp;
            
        }
        return null;
    }
    
    public void buildDocument(Document doc, HttpServletRequest request) throws Exception
	{
    	
    		if (getPagingCriteria().equals(NROWS)) {
	        	int pagingNumberPer = getNumberPerPage();
	        	int zeroRow = 0;
	        	int finalRow = zeroRow + pagingNumberPer;
	    		while (zeroRow <= nRows) {
	                buildPage(doc, request, zeroRow, Math.min(finalRow,nRows));
	                finalRow += pagingNumberPer;
	                zeroRow += pagingNumberPer;
	                if (zeroRow <= nRows){
	                    doc.newPage();
	                }
	    		}
    		}
    		else if (getPagingCriteria().equals(FIELDPAGING)) {
    			ValueList entries = (ValueList) request.getAttribute("list"); //$NON-NLS-1$
    			ExtendedValueListInfo info = (ExtendedValueListInfo) entries.getValueListInfo();
    			List entriesPerPage = info.getEntriesPerPage();
    			int zeroRow = 0;
    			int finalRow = zeroRow + ((Integer) entriesPerPage.get(0)).intValue();
    			for(int i = 1; i <= entriesPerPage.size(); i++)
    			{
                    buildPage(doc, request, zeroRow, finalRow);
                    zeroRow = finalRow;
                    if (i < entriesPerPage.size())
                    {
                        finalRow += ((Integer) entriesPerPage.get(i)).intValue();
                        doc.newPage();
                	}
    			}
    		}
    		else {
    			ValueList entries = (ValueList) request.getAttribute("list"); //$NON-NLS-1$
    			entries.getValueListInfo();
    			buildPage(doc, request, 0, nRows);
    		}
	}
    
    public void buildPage(Document doc, HttpServletRequest request, int zeroRow, int finalRow) throws Exception
	{

    	List skipColumnNumbers = (ArrayList) request.getAttribute(SKIP_COLUMN_NUMBERS);
    	if (skipColumnNumbers != null) {
            Iterator iterator = skipColumnNumbers.iterator();
            while (iterator.hasNext()) {
                skippedColumnsIndexes.put(new Integer((String) iterator.next()), new Boolean(true));
            }
        }

    	int totalColumns = getTableSize();
        
    	tablePDF = new Table((totalColumns < 1) ? 1 : totalColumns);
        tablePDF.setDefaultVerticalAlignment(Element.ALIGN_TOP);
        tablePDF.setCellsFitPage(true);
        tablePDF.setWidth(100);
        smallFont = FontFactory.getFont(FontFactory.HELVETICA, 7, Font.NORMAL, new Color(0, 0, 0));
         
        // footer
        HeaderFooter footer = new HeaderFooter(new Phrase("", smallFont), true); //$NON-NLS-1$
        footer.setBorder(Rectangle.NO_BORDER);
        footer.setAlignment(Element.ALIGN_CENTER);

        tablePDF.setPadding(2);
        tablePDF.setSpacing(0);
        
        
        generateHeaders();

        tablePDF.endHeaders();

        if (nRows>=1 && totalColumns>=1){
            for (int i = zeroRow; i < finalRow; i++) {

                boolean rowHasCells = false;
                List cells = new ArrayList();
                if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Processing row ").append(i).toString()); //$NON-NLS-1$

                for (int j = 0; j < nColumns; j++) {
                	if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Processing col ").append((j+1)).toString()); //$NON-NLS-1$
                	if (i*nColumns+j < cellsValues.size()){
                    	boolean skippedColumn = skippedColumnsIndexes.get(new Integer(j+1)) != null;
                    	if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Col ").append((j+1)).append(" is skipped?").append(skippedColumn).toString()); //$NON-NLS-1$ //$NON-NLS-2$
                    	if (!skippedColumn){
                    		String value = (String)cellsValues.get(i*nColumns+j);
                    		value = HtmlUtils.htmlUnescape(value);
                            cells.add(getCell(value));
                            if (!StringUtils.isEmpty(value)) rowHasCells=true;
                    	} else {
                    		if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Skipping column ").append(cellsValues.get(i*nColumns+j)).toString()); //$NON-NLS-1$
                    	}
                	}
                }

                if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Row ").append(i).append(" has not empty cells?").append(rowHasCells).toString()); //$NON-NLS-1$ //$NON-NLS-2$
                if (rowHasCells)
                	for (Iterator it = cells.iterator();it.hasNext();) tablePDF.addCell((Cell) it.next());
            }
        } else {
        	Cell emptyMsgCell = getCell(""); //$NON-NLS-1$
        	emptyMsgCell.setColspan((totalColumns < 1) ? 1 : totalColumns);
            tablePDF.addCell(emptyMsgCell);
        }

        tablePDF.setConvert2pdfptable(true);
        doc.add(tablePDF);
    }



    /**
     * Returns false.
     */
    public boolean doesIncludeBodyContent() {
        return false;
    }

    /**
     * Returns the "application/pdf" content type.
     */
    public String getMimeType() {
        return CONTENT_TYPE;
    }

    /**
     * Empty.
     */
    public String getHeaderRowPreProcess() {
        if (logService != null) logService.getLog(getClass()).debug("getHeaderRowPreProcess()"); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
    }


    /**
     * Binds this provider and the table name to the current request.
     */
    public String getHeaderRowPostProcess() {
        if (logService != null) logService.getLog(getClass()).debug("getHeaderRowPostProcess()"); //$NON-NLS-1$
        if (tInfo != null) {
            tInfo.getPageContext().getRequest().setAttribute(
                    new StringBuffer(String.valueOf(tInfo.getName())).append(PdfDisplayProvider.DISPLAY_PROVIDER_SUFFIX).toString(),
                    this);
            tInfo.getPageContext().getRequest().setAttribute(BEAN_VALUE_LIST_NAME, tInfo.getName());
        }
        return ""; //$NON-NLS-1$
    }

    
    public String getHeaderCellPreProcess(ColumnInfo columnInfo, ValueListInfo info) {
    	nColumns++;
        if (logService != null) logService.getLog(getClass())
        .debug(new StringBuffer("getHeaderCellPreProcess(): ").append(columnInfo).append(",").append(info).toString()); //$NON-NLS-1$
        
        headers.add(columnInfo);
        
        return ""; //$NON-NLS-1$
    }

    /**
     * Empty.
     */
    public String getHeaderCellPostProcess() {
        if (logService != null) logService.getLog(getClass()).debug("getHeaderCellPostProcess()"); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
    }

    /**
     * Returns null.
     */
    public String getHeaderLabel(ColumnInfo columnInfo, TableInfo tableInfo, ValueListInfo info, Map includeParameters) {
        if (logService != null) logService.getLog(getClass())
                .debug(new StringBuffer("getHeaderLabel(): cInfo=").append(columnInfo).append(",tInfo=").append(tableInfo) //$NON-NLS-1$
                        .append(",iParam=").append(includeParameters).toString()); //$NON-NLS-1$
        tInfo = tableInfo;
        return null;
    }


    /**
     * Counts a new row.
     */
    public String getRowPreProcess(Attributes attributes) {
    	nRows++;
        if (logService != null) logService.getLog(getClass()).debug("getRowPreProcess()"); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
    }

    /**
     * Empty.
     */
    public String getRowPostProcess() {
        if (logService != null) logService.getLog(getClass()).debug("getRowPostProcess()"); //$NON-NLS-1$
        return  ""; //$NON-NLS-1$
    }

    /**
     * Starts a new cell value.
     */
    public String getCellPreProcess(Attributes attributes) {
    	sb = new StringBuffer();
        if (logService != null) logService.getLog(getClass()).debug("getCellPreProcess()"); //$NON-NLS-1$
        return ""; //$NON-NLS-1$
    }

    /**
     * Stores the current cell value.
     */
    public String getCellPostProcess() {
        if (logService != null) logService.getLog(getClass()).debug("getCellPostProcess()"); //$NON-NLS-1$
        cellsValues.add(sb.toString());
        return  ""; //$NON-NLS-1$
    }

    /**
     * Appends the text to the current cell value.
     */
    public String emphase(String text, String emphasisPattern, String style) {
        if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("emphase() text=").append(text).toString()); //$NON-NLS-1$
        sb.append(text);
        return "";
    }

    /**
     * Returns i18nService
     * 
     * @return I18nService
     */
    public I18nService getI18nService() {
        return i18nService;
    }

    /**
     * Sets i18nService to value.
     * 
     * @param service The I18nService to set
     */
    public void setI18nService(I18nService service) {
        i18nService = service;
    }

    public LoggingService getLogService() {
        return logService;
    }

    public void setLogService(LoggingService logService) {
        this.logService = logService;
    }

    public List getSkipColumns() {
        return skipColumns;
    }

    public void setSkipColumns(List skipColumns) {
        this.skipColumns = skipColumns;
    }

    public String[] getHiddenColumns()
	{
		return hiddenColumns;
	}
    
	public void setHiddenColumns(String[] hiddenColumns)
	{
		this.hiddenColumns = hiddenColumns;
	}
	
    /**
     * @return Returns the displayHeader.
     */
    public boolean isDisplayHeader() {
        return displayHeader;
    }

    /**
     * @param displayHeader The displayHeader to set.
     */
    public void setDisplayHeader(boolean displayHeader) {
        this.displayHeader = displayHeader;
    }

    /**
     * @return Returns the headerImage.
     */
    public Resource getHeaderImage() {
        return headerImage;
    }

    /**
     * @param headerImage The headerImage to set.
     */
    public void setHeaderImage(Resource headerImage) {
        this.headerImage = headerImage;
    }

    public int getNumberPerPage() {
		return numberPerPage;
	}

	public void setNumberPerPage(int numberPerPage) {
		this.numberPerPage = numberPerPage;
	}

	public String getPagingCriteria() {
		return pagingCriteria;
	}

	public void setPagingCriteria(String pagingCriteria) {
		this.pagingCriteria = pagingCriteria;
	}

	protected void generateHeaders() throws BadElementException {
        if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("rows=").append(nRows).append(",columns=").append(nColumns).append(",cells=").append(cellsValues.size()).toString()); //$NON-NLS-1$
        Iterator iterator = headers.iterator();
        int columnIndex = 0;
        while (iterator.hasNext()) {
            columnIndex++;
            ColumnInfo headerCell = (ColumnInfo) iterator.next();
            String columnHeader = headerCell.getTitle();
            if (columnHeader == null) columnHeader = StringUtils.capitalize(headerCell.getAdapterPropertyName());

            if (columnHeader != null && i18nService != null && skipColumns != null) {
                if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Processing header... ").append(columnHeader).toString()); //$NON-NLS-1$
                Iterator skipIt = skipColumns.iterator();
                while (skipIt.hasNext()) {
                    String target = i18nService.getMessage((String) skipIt.next());
                    if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Comparing header ").append(columnHeader).append(" with ").append(target).toString()); //$NON-NLS-1$ //$NON-NLS-2$
                    if (columnHeader.equals(target)) {
                        if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Skipping header ").append(columnHeader).append(" (").append(columnIndex).append(")").toString()); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$
                        columnHeader = null;
                        skippedColumnsIndexes.put(new Integer(columnIndex), new Boolean(true));
                        break;
                    } else {
                        if (logService != null) logService.getLog(getClass()).debug(new StringBuffer("Including header ").append(columnHeader).toString()); //$NON-NLS-1$
                    }
                }
            }

            boolean skippedColumn = skippedColumnsIndexes.get(new Integer(columnIndex)) != null;
            if (columnHeader!=null && !skippedColumn){
            	columnHeader = HtmlUtils.htmlUnescape(columnHeader);
            	Cell hdrCell = getCell(columnHeader);
            	hdrCell.setGrayFill(0.9f);
            	hdrCell.setHeader(true);
            	tablePDF.addCell(hdrCell);
            }
        }
    }

    private Cell getCell(String value) throws BadElementException{
    	Cell cell = new Cell(new Chunk(StringUtils.trimToEmpty(value), smallFont));
    	cell.setVerticalAlignment(Element.ALIGN_TOP);
        cell.setLeading(8);
        return cell;
    }
    
    private int getTableSize(){
    	int tableSize = headers.size();
    	
    	Iterator iterator = headers.iterator();
        int columnIndex = 0;
        boolean skip = false;
        while (iterator.hasNext()) {
        	skip=false;
            columnIndex++;
            ColumnInfo headerCell = (ColumnInfo) iterator.next();
            String columnHeader = headerCell.getTitle();
            if (columnHeader == null) columnHeader = StringUtils.capitalize(headerCell.getAdapterPropertyName());

            if (columnHeader != null && i18nService != null && skipColumns != null) {
                Iterator skipIt = skipColumns.iterator();
                while (skipIt.hasNext()) {
                    String target = i18nService.getMessage((String) skipIt.next());
                    if (columnHeader.equals(target)) {
                        skip=true;
                        break;
                    }
                }
            }

            boolean skippedColumn = skippedColumnsIndexes.get(new Integer(columnIndex)) != null;
            if (skippedColumn) {
            	skip=true;
            }
            
            if (skip) { 
            	--tableSize;
            }
        }
    	
        return tableSize;
    }
}
