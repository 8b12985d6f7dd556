// Stand-in for the platform's TemplateListModel, which is not part of this source: only what the portal pages call.
package com.lansadex.portaluiinfrastructure.expandablelist.template;

public class TemplateListModel
{
}
