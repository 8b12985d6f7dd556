// Stand-in for the platform's ConstructFactory, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

import com.lansadex.xpshared.htmlelements.HTMLAnchor;
import com.lansadex.xpshared.htmlelements.HTMLImg;
import com.lansadex.xpshared.htmlelements.HTMLSpan;
import com.lansadex.xpshared.htmlelements.HTMLTable;
import com.lansadex.xpshared.htmlelements.HTMLTableCell;
import com.lansadex.xpshared.htmlelements.HTMLTableRow;

/**
 * Builds the HTML of a construct type: an image, a button (anchor, image and title) or a banner
 * (a table with an image, title, subtitle and extendable cells). Image sources are relative to
 * the image server; UIConstructFactory sets the base URL.
 */
public class ConstructFactory
{
    public static PTConstruct GetConstruct(PTConstructType type)
    {
        return GetConstruct(type, true);
    }

    /**
     * @param bSetSizes whether images get their width and height
     */
    public static PTConstruct GetConstruct(PTConstructType type, boolean bSetSizes)
    {
        if (type instanceof PTImageType)
        {
            PTImageType imgType = (PTImageType) type;
            HTMLImg img = CreateImage(imgType.GetFileName(), bSetSizes ? imgType.GetWidth() : -1, bSetSizes ? imgType.GetHeight() : -1);
            PTConstruct construct = new PTConstruct(type, img);
            construct.AddNestedElement(new ElementName("img_enid"), img);
            return construct;
        }
        if (type instanceof PTButtonType)
        {
            PTButtonType btnType = (PTButtonType) type;
            HTMLAnchor anchor = new HTMLAnchor("#");
            HTMLImg img = CreateImage(btnType.GetFileName(), -1, -1);
            img.SetAlign("absmiddle");
            HTMLSpan title = new HTMLSpan();
            title.SetStyleClass(PTStyleClass.FORM_BTN_TEXT);
            anchor.AddInnerHTMLElement(img);
            anchor.AddInnerHTMLElement(title);
            PTConstruct construct = new PTConstruct(type, anchor);
            construct.AddNestedElement(btnType.ANCHOR_ELEMENT_NAME, anchor);
            construct.AddNestedElement(btnType.IMG_ELEMENT_NAME, img);
            construct.AddNestedElement(btnType.TITLE_ELEMENT_NAME, title);
            return construct;
        }
        PTBannerType bannerType = (PTBannerType) type;
        HTMLTable table = new HTMLTable();
        table.SetWidth("100%");
        table.SetBorder("0");
        table.SetCellPadding("0");
        table.SetCellSpacing("0");
        table.SetStyleClass(PTStyleClass.OBJECT_HEADER_BG);
        HTMLTableRow row = new HTMLTableRow();
        table.AddInnerHTMLElement(row);
        HTMLTableCell imgCell = new HTMLTableCell();
        row.AddInnerHTMLElement(imgCell);
        HTMLTableCell titleCell = new HTMLTableCell();
        row.AddInnerHTMLElement(titleCell);
        HTMLSpan title = new HTMLSpan();
        title.SetStyleClass(PTStyleClass.OBJECT_HEADER);
        titleCell.AddInnerHTMLElement(title);
        HTMLSpan subtitle = new HTMLSpan();
        subtitle.SetStyleClass(PTStyleClass.OBJECT_SUBTITLE);
        titleCell.AddInnerHTMLElement(subtitle);
        HTMLTableCell extCell = new HTMLTableCell();
        row.AddInnerHTMLElement(extCell);
        HTMLTableCell extCell2 = new HTMLTableCell();
        row.AddInnerHTMLElement(extCell2);
        HTMLTableCell rightCell = new HTMLTableCell();
        rightCell.SetAlign("right");
        row.AddInnerHTMLElement(rightCell);
        HTMLSpan expColl = new HTMLSpan();
        rightCell.AddInnerHTMLElement(expColl);
        PTConstruct construct = new PTConstruct(type, table);
        construct.AddNestedElement(bannerType.FOLDER_IMG_CONTAINER_ELEMENT_NAME, imgCell);
        construct.AddNestedElement(bannerType.TITLE_ELEMENT_NAME, title);
        construct.AddNestedElement(bannerType.SUBTITLE_ELEMENT_NAME, subtitle);
        construct.AddNestedElement(bannerType.EXTENDABLE_CELL_ELEMENT_NAME, extCell);
        construct.AddNestedElement(bannerType.EXTENDABLE_CELL2_ELEMENT_NAME, extCell2);
        construct.AddNestedElement(bannerType.RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME, rightCell);
        construct.AddNestedElement(bannerType.EXPAND_COLLAPSE_CONTAINER_ELEMENT_NAME, expColl);
        return construct;
    }

    private static HTMLImg CreateImage(String strFileName, int nWidth, int nHeight)
    {
        HTMLImg img = new HTMLImg(strFileName, "");
        img.SetBorder("0");
        if (nWidth >= 0)
        {
            img.SetWidth(String.valueOf(nWidth));
            img.SetHeight(String.valueOf(nHeight));
        }
        return img;
    }

    /** Sets the alt text on the images of a button construct. */
    public static void SetAltOnButtonImages(PTConstruct construct, String strAlt)
    {
        HTMLImg img = GetButtonImage(construct);
        if (null != img)
        {
            img.SetAlt(strAlt);
        }
    }

    /** Sets the title (tool tip) on the images of a button construct. */
    public static void SetTitleOnButtonImages(PTConstruct construct, String strTitle)
    {
        HTMLImg img = GetButtonImage(construct);
        if (null != img)
        {
            img.SetTitle(strTitle);
        }
    }

    private static HTMLImg GetButtonImage(PTConstruct construct)
    {
        if (construct.GetConstructType() instanceof PTButtonType)
        {
            return (HTMLImg) construct.GetNestedElement(((PTButtonType) construct.GetConstructType()).IMG_ELEMENT_NAME);
        }
        return (construct.GetHTMLElement() instanceof HTMLImg) ? (HTMLImg) construct.GetHTMLElement() : null;
    }
}
