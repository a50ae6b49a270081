<?xml version="1.0" encoding="UTF-8"?>
<!--
  Generates the UI configuration from an SDM dump (sdmConfiguration). The main output is empty;
  each flag writes one file beside the output base: collections.xml, relationships.xml, uiModel.xml.
-->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">

    <xsl:include href="generateCollectionXml.xsl"/>
    <xsl:include href="generateRelationshipsXml.xsl"/>
    <xsl:include href="generateUiModelXml.xsl"/>

    <xsl:param name="encoding" select="'UTF-8'"/>
    <xsl:param name="MYURI" select="''"/>
    <xsl:param name="createCollectionsXml" select="true()"/>
    <xsl:param name="createRelationshipsXml" select="true()"/>
    <xsl:param name="createUIModelXml" select="true()"/>

    <xsl:key name="propertyDescriptor" match="propertyDescriptor" use="@uri"/>
    <xsl:key name="propertyGroup" match="propertyGroup" use="@uri"/>

    <xsl:template match="/">
        <xsl:if test="string($createCollectionsXml) = 'true'">
            <xsl:call-template name="collectionsXml"/>
        </xsl:if>
        <xsl:if test="string($createRelationshipsXml) = 'true'">
            <xsl:call-template name="relationshipsXml"/>
        </xsl:if>
        <xsl:if test="string($createUIModelXml) = 'true'">
            <xsl:call-template name="uiModelXml"/>
        </xsl:if>
    </xsl:template>

</xsl:stylesheet>
