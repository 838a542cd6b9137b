// Stands in for Android's SAX parser factory (org.apache.harmony.xml.parsers.SAXParserFactoryImpl):
// on a device, SAXParserFactory.newInstance() gives parsers that process namespaces, so content
// handlers get each element's localName, which the app's XML handlers read. The JDK's default
// factory does not, and hands them an empty localName. Named by
// src/test/resources/META-INF/services/javax.xml.parsers.SAXParserFactory for the host's runs.
package stubs.xml;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;
import org.xml.sax.SAXNotRecognizedException;
import org.xml.sax.SAXNotSupportedException;

public final class AndroidSaxParserFactory extends SAXParserFactory {
    private final SAXParserFactory jdk = SAXParserFactory.newDefaultInstance();

    public AndroidSaxParserFactory() {
        setNamespaceAware(true);
    }

    @Override
    public SAXParser newSAXParser() throws ParserConfigurationException, SAXException {
        jdk.setNamespaceAware(isNamespaceAware());
        // The validating flag is handed on to the JDK factory here, while Android's factory throws
        // ParserConfigurationException from newSAXParser whenever validating is set.
        jdk.setValidating(isValidating());
        return jdk.newSAXParser();
    }

    @Override
    public void setFeature(String name, boolean value)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        jdk.setFeature(name, value);
    }

    @Override
    public boolean getFeature(String name)
            throws ParserConfigurationException, SAXNotRecognizedException, SAXNotSupportedException {
        return jdk.getFeature(name);
    }
}
