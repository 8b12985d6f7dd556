/*
 * Collects the resource names passed, together with a numeric message id, as the second argument
 * of the activity space's GetString lookups. The values are matched exactly as written, so
 * changing one changes which resource a lookup reads. Most entries share the ptmsgs_ prefix, while
 * LOCALES, SAMPLEMSGS and TIMEZONEMSGS do not.
 */
package com.lansadex.portalpages.common.constants;

public class ResourceConstants {
	public static final String LOCALES = "Locales";
	public static final String COLLABSERVEROBJECTTYPES = "ptmsgs_collabserverobjecttypes";
	public static final String INFRASTRUCTURE = "ptmsgs_infrastructure";
	public static final String PORTAL508QUICKKEYMSGS = "ptmsgs_portal508quickkeymsgs";
	public static final String PORTALADMINMSGS = "ptmsgs_portaladminmsgs";
	/**
	 * CreateFolderView reads every title, label, alert and error text it builds from this
	 * resource.
	 */
	public static final String PORTALBROWSINGMSGS = "ptmsgs_portalbrowsingmsgs";
	public static final String PORTALCOMMONMSGS = "ptmsgs_portalcommonmsgs";
	public static final String PORTALINFRASTRUCTURE = "ptmsgs_portalinfrastructure";
	public static final String PORTLETSMSGS = "ptmsgs_portletsmsgs";
	public static final String PROVUIINCOMINGNETWORKSEARCH = "ptmsgs_provUIIncomingNetworkSearch";
	public static final String PROVUIINTRPORTWS = "ptmsgs_provUIIntrPortWS";
	public static final String PROVUIOUTGOINGNETWORKSEARCH = "ptmsgs_provUIOutgoingNetworkSearch";
	public static final String PROVUIRAP = "ptmsgs_provUIRAP";
	public static final String PROVUIREMPORTWS = "ptmsgs_provUIRemPortWS";
	public static final String PROVUIRPP = "ptmsgs_provUIRPP";
	public static final String PROVUISOAP = "ptmsgs_provUISOAP";
	public static final String PROVUIWWW = "ptmsgs_provUIWWW";
	public static final String TIPS = "ptmsgs_tips";
	public static final String USERPROFILE = "ptmsgs_userprofile";
	public static final String SAMPLEMSGS = "SampleMsgs";
	public static final String TIMEZONEMSGS = "TIMEZONEMsgs";
}
