/*
 * Draws a logo in the top margin of each PDF page as an iText page event. At every page end the
 * image is loaded from the Spring resource and wrapped in a borderless one-cell table. That table
 * is written straight onto the page's direct content. Load or layout failures are logged, and that
 * page gets no header.
 */
package es.lannefen.openframe.services.web.vlh.tag.support.event;

import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPCell;
import com.lowagie.text.pdf.PdfPTable;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.net.MalformedURLException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.core.io.Resource;

public class PdfEndPageEvent extends PdfPageEventHelper
{
    private static final Log log = LogFactory.getLog(PdfEndPageEvent.class);
    
    private Resource headerImage;

    
    public PdfEndPageEvent(Resource headerImage)
    {
    	this.headerImage = headerImage;
    }

    public void onEndPage(PdfWriter writer, Document document)
    {
        try
        {
            // The image is read again from the resource URL at every page end, so a missing
            // resource logs one error per page.
            Image img = Image.getInstance(headerImage.getURL());

            // Passing true scales the image to fit the cell.
            PdfPCell logoCell = new PdfPCell(img, true);
            logoCell.setBorder(PdfPCell.NO_BORDER);
            logoCell.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            // The cell height equals the top margin, which keeps the scaled image inside the
            // margin.
            logoCell.setFixedHeight(document.topMargin());
            logoCell.setPaddingTop(2.5F);
            logoCell.setPaddingBottom(2.5F);
            
            // Right-aligned image in the top margin, one third of the usable page width
            PdfPTable headerTbl = new PdfPTable(1);
            headerTbl.addCell(logoCell);
            headerTbl.setHorizontalAlignment(PdfPCell.ALIGN_RIGHT);
            // For example, a page 595 wide with 36-point side margins gives (595 - 72) / 3 ≈ 174.3
            // points.
            headerTbl.setTotalWidth((document.getPageSize().width() - document.leftMargin() - document.rightMargin())/3);
            // Rows 0 to -1 write every row. The x position puts the table's right edge on the
            // right margin, and y at page height starts it at the top edge.
            headerTbl.writeSelectedRows(0, -1, 
            		document.getPageSize().width() - document.rightMargin() - headerTbl.getTotalWidth() , 
            		document.getPageSize().height(), writer.getDirectContent());
        } catch (BadElementException e) {
			log.error("Cannot generate headers with image: "+headerImage);
		} catch (MalformedURLException e) {
			log.error("Cannot generate headers with image: "+headerImage);
		} catch (IOException e) {
			log.error("Cannot generate headers with image: "+headerImage);
		}
    }
}
