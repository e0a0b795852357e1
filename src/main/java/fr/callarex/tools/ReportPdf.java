/*
 * Creates an A4 PDF with iText and writes a header table as soon as it is constructed. Report
 * modules then add pages, paragraphs and tables through the shared Document. Because the
 * constructor opens the document, close must be called at the end to finish the file. Static cell
 * templates set the look of the parameter and source tables, and TableParameters fills a PdfPTable
 * cell by cell using those looks.
 */
package fr.callarex.tools;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.FontFactory;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Phrase;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import fr.deli.java.util.DresourceBundle;
import fr.callarex.application.M2k;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The PDF report (A4), opened with its header.
 */
public class ReportPdf {

	/**
	 * Supplies the header labels fileName, specimen, controler and date.
	 */
	public static final DresourceBundle res = DresourceBundle.getBundle(ReportPdf.class);

	/** Look of the cells of a parameter table */
	public static final PdfPCell cellPara = new PdfPCell();
	/** Look of the cells of the sources table */
	public static final PdfPCell cellSource = new PdfPCell();
	static {
		// These templates are shared by every report, and each cell starts as a copy of one.
		// Changing a template therefore changes every table built afterwards.
		cellPara.setPadding(3);
		cellPara.setBorderColor(BaseColor.GRAY);
		cellSource.setPadding(4);
		cellSource.setHorizontalAlignment(Element.ALIGN_CENTER);
		cellSource.setBackgroundColor(new BaseColor(230, 236, 245));
	}

	/**
	 * Every table cell uses 9-point Helvetica.
	 */
	private static final Font FONT_CELL = FontFactory.getFont(FontFactory.HELVETICA, 9);

	private final Document document = new Document(PageSize.A4);
	private final float headerHeight;

	/**
	 * Opens the report and writes its header: file name, specimen, controller and date.
	 */
	public ReportPdf(File file, String specimen, String controler) throws IOException, DocumentException {
		// getInstance must come before open so that the writer receives what is added to the
		// document.
		PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(file));
		document.open();
		// Two columns with no repeated header rows: a label on the left and its value on the
		// right, four rows in all.
		TableParameters header = new TableParameters(2, 0, cellPara);
		header.addElement(res.getString("fileName"));
		header.addElement(file.getName());
		header.addElement(res.getString("specimen"));
		header.addElement(specimen);
		header.addElement(res.getString("controler"));
		header.addElement(controler);
		header.addElement(res.getString("date"));
		// Uses a long date and a short time, in English whatever the default locale.
		header.addElement(DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.SHORT, Locale.ENGLISH).format(new Date()));
		header.addDocument(document);
		// The distance from the top margin to the next writing position is the height the header
		// used. Passing true first ends any pending line, so that line is counted too.
		headerHeight = document.top() - writer.getVerticalPosition(true);
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * @return the height of the header
	 */
	public float getHeaderHeight() {
		return headerHeight;
	}

	/**
	 * @param landscape true: the new page is a landscape A4; false: it keeps the size
	 */
	public void newPage(boolean landscape) {
		if (landscape) {
			// setPageSize applies only to pages started afterwards, so it comes before newPage.
			// Once landscape is set, later calls with false keep landscape.
			document.setPageSize(PageSize.A4.rotate());
		}
		// On a page with no content yet, iText does not add an extra blank page.
		document.newPage();
	}

	/**
	 * @param size 1 for text, 2 for a title
	 * @param spacing space before the paragraph, in lines of 6 points
	 * @param style Font.NORMAL or Font.BOLD
	 */
	public void addParagraph(String text, int size, int spacing, int style) throws DocumentException {
		// Example: size 1 gives 11 points and size 2 gives 14.
		Paragraph paragraph = new Paragraph(text, FontFactory.getFont(FontFactory.HELVETICA, 8 + 3 * size, style));
		// Example: spacing 2 leaves 12 points above the paragraph.
		paragraph.setSpacingBefore(6 * spacing);
		document.add(paragraph);
	}

	/**
	 * @return the value with the given number of decimals
	 */
	public String roundedDecimals(double value, int decimals) {
		// Locale.US forces a point as the decimal separator, so 3.14159 with 2 decimals gives
		// 3.14. decimals must be zero or more, because a negative count builds a format that
		// String.format rejects.
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/**
	 * @return the unit of the scanning axis
	 */
	public String getUnitPrimaryTrajectory() {
		// Read from the static M2k instance, not from any state of this report.
		return M2k.getIhmStatic().getSourceManager().getScanningUnit();
	}

	public void close() {
		// Ends the last page and completes the file. Nothing can be added after this.
		document.close();
	}

	/**
	 * A table filled cell by cell, row by row.
	 */
	public static class TableParameters {
		private final PdfPTable table;
		private final PdfPCell look;

		/**
		 * @param headerRows rows repeated at the top of each page that the table spans
		 * @param look the look of the cells
		 */
		public TableParameters(int columns, int headerRows, PdfPCell look) {
			// A width of 100 percent makes the table span the full text width.
			table = new PdfPTable(columns);
			table.setWidthPercentage(100);
			table.setHeaderRows(headerRows);
			this.look = look;
		}

		public void addElement(String text) {
			// The copied look supplies padding, colours and alignment, and only the text and font
			// are set here.
			PdfPCell cell = new PdfPCell(look);
			cell.setPhrase(new Phrase(text, FONT_CELL));
			table.addCell(cell);
		}

		public void addDocument(Document document) throws DocumentException {
			// completeRow fills an unfinished last row with default cells; iText would otherwise
			// leave that row out. Example: five elements in two columns get one filler cell.
			table.completeRow();
			document.add(table);
		}
	}
}
