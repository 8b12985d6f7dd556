// Stand-in for the platform's PT_MIGRATION_CLASSES, which is not part of this source: only what the portal pages call.
package com.lansadex.server;

import com.lansadex.server.impl.core.PTStore;

/** The class ids that migration exports and imports: administrative objects, then directory folders and documents. */
public class PT_MIGRATION_CLASSES
{
    public static final int[] ADMIN_OBJ_CLASSES = { PTStore.USER, PTStore.USERGROUP, PTStore.AUTHSOURCE, PTStore.ADMINFOLDER, PTStore.DATASOURCE, PTStore.PROPERTY,
        PTStore.CRAWLER, PTStore.FILTER, PTStore.GADGET, PTStore.WEBSERVICE, PTStore.SUBPORTAL, PTStore.SITEMAPFOLDER, PTStore.GADGETTEMPLATE,
        PTStore.GADGETBUNDLE, PTStore.JOB, PTStore.COMMUNITY, PTStore.PAGE, PTStore.PAGETEMPLATE, PTStore.EXPRESSION, PTStore.COMMUNITYTEMPLATE };
    public static final int[] KD_CLASSES = { PTStore.FOLDER, PTStore.CARD };
    public static final int[] SUPPORTED_CLASSES = java.util.stream.IntStream.concat(java.util.Arrays.stream(ADMIN_OBJ_CLASSES),
        java.util.Arrays.stream(KD_CLASSES)).toArray();
}
