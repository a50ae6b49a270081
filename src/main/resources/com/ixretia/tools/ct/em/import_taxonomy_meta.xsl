<?xml version="1.0" encoding="UTF-8"?>
<!-- Writes a taxonomy metadata document (r:meta) unchanged; ExtensionModelHelper saves it with this. -->
<xsl:stylesheet version="2.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="xml" encoding="UTF-8"/>
  <xsl:template match="/">
    <xsl:copy-of select="node()"/>
  </xsl:template>
</xsl:stylesheet>
