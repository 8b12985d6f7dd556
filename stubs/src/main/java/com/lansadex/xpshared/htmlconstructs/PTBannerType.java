// Stand-in for the platform's PTBannerType, which is not part of this source: only what the portal pages call.
package com.lansadex.xpshared.htmlconstructs;

/**
 * A banner: a table row with an image, a title and subtitle, and cells that callers extend.
 */
public class PTBannerType extends PTConstructType
{
    public static final PTBannerType BANNER_ACTION_BAR = new PTBannerType("BANNER_ACTION_BAR");
    public static final PTBannerType DIRECTORY_ACTION_BAR = new PTBannerType("DIRECTORY_ACTION_BAR");
    public static final PTBannerType DIRECTORY_CONTENT = new PTBannerType("DIRECTORY_CONTENT");
    public static final PTBannerType FOLDER = new PTBannerType("FOLDER");
    public static final PTBannerType MENU = new PTBannerType("MENU");
    public static final PTBannerType OBJECT = new PTBannerType("OBJECT");
    public static final PTBannerType OBJECT_508 = new PTBannerType("OBJECT_508");
    public static final PTBannerType OBJECT_ACTION_BAR = new PTBannerType("OBJECT_ACTION_BAR");
    public static final PTBannerType WIDE = new PTBannerType("WIDE");
    public static final PTBannerType WIDE_508 = new PTBannerType("WIDE_508");

    public final ElementName TITLE_ELEMENT_NAME = GetElementName("banner_title_enid");
    public final ElementName SUBTITLE_ELEMENT_NAME = GetElementName("banner_subtitle_enid");
    public final ElementName EXTENDABLE_CELL_ELEMENT_NAME = GetElementName("banner_extcell_enid");
    public final ElementName EXTENDABLE_CELL2_ELEMENT_NAME = GetElementName("banner_extcell2_enid");
    public final ElementName RIGHT_SIDE_EXTENDABLE_CELL_ELEMENT_NAME = GetElementName("banner_rightextcell_enid");
    public final ElementName FOLDER_IMG_CONTAINER_ELEMENT_NAME = GetElementName("banner_folderimg_enid");
    public final ElementName EXPAND_COLLAPSE_CONTAINER_ELEMENT_NAME = GetElementName("banner_expcollcont_enid");

    protected PTBannerType(String strName)
    {
        super(strName);
    }
}
