/*
 * Parses a device's playback-transcoding capability XML into an array of ConvertResolution
 * entries. Each entry carries an index, a name, a height and width from the Min and Max text, and
 * the frame rates and bitrates listed under it. getInstance hands out one lazily created shared
 * parser, while parseResolutions builds a fresh SAX parser and ConvertXmlHandler on every call, so
 * parse state is not shared between calls. The handler keeps the latest start tag in currentTag,
 * and characters() routes that tag's text into the entry opened by VideoResolutionEntry.
 * endElement packs the frame-rate and bitrate lists into arrays and appends each finished entry.
 */
package unnamed;

import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertBitrate;
import com.elvoro.iVMS.ui.control.playback.quality.bean.ConvertResolution;
import com.videogo.util.LogUtil;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * 录像转码能力解析帮助类,实现了单例
 */
public final class RecordAbilityParser {
    private static RecordAbilityParser instance = null;

    private RecordAbilityParser() {
    	
    }
    
    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized RecordAbilityParser getInstance() {
        if (instance == null) {
            instance = new RecordAbilityParser();
        }
        return instance;
    }

    /**
	 * 解析分辨率、帧率、码率XML
	 * @param xml
	 * @return ConvertResolution
	 */
    public ConvertResolution[] parseResolutions(String xml) {
        // Null input returns null without parsing. A document with no complete entry also ends in
        // null, through toResolutionArray.
        if (xml == null) {
            return null;
        } else {
        	ConvertXmlHandler xmlHandler = null;
			try {
				SAXParserFactory saxPF = SAXParserFactory.newInstance();
				// Namespace awareness is needed because the handler matches on localName, which a
				// SAX parser without namespace processing may leave empty.
				saxPF.setNamespaceAware(true);
				// External entities and external DTD loading are switched off where the parser
				// supports them. If it does not, disableFeature ignores the error and the
				// remaining features are still set.
				disableFeature(saxPF, "http://xml.org/sax/features/external-general-entities");
				disableFeature(saxPF, "http://xml.org/sax/features/external-parameter-entities");
				disableFeature(saxPF, "http://apache.org/xml/features/nonvalidating/load-external-dtd");
	            SAXParser saxParser = saxPF.newSAXParser();
	            XMLReader xmlReader = saxParser.getXMLReader();
	            xmlHandler = new ConvertXmlHandler();
	            //给XMLReader对象注册 内容处理对象
	            xmlReader.setContentHandler(xmlHandler);
	            //实现内容解析
	            saxParser.parse(new InputSource(new StringReader(xml)), xmlHandler);
            } catch (Exception e) {
	            // An error thrown during parsing is only printed. The entries the handler
	            // completed before the failure are still returned below.
	            e.printStackTrace();
            }
            return xmlHandler.toResolutionArray();
        }
    }

    private static void disableFeature(SAXParserFactory factory, String feature) {
        try {
            factory.setFeature(feature, false);
        } catch (Exception e) {
            // 解析器不支持该特性
        }
    }

    /**
     * Returns -1 for any text that Integer.valueOf rejects, including null and text with spaces.
     * For example, the piece " 5" from "4, 5" gives -1.
     */
    private static int parseInt(String str){
    	int out = -1;
    	try {
			 out = Integer.valueOf(str);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return out;
    }

    /**
     * An inner class, so each instance belongs to the parser that created it.
     */
    final class ConvertXmlHandler extends DefaultHandler {

        /**
         * Created anew on every PlayConvert start tag, so only entries after the last PlayConvert
         * are kept.
         */
        private ArrayList<ConvertResolution> resolutionList = null;
        private ArrayList<ConvertFrameRate> frameRateList = null;
        private ArrayList<ConvertBitrate> bitrateList = null;
        private ConvertResolution curResolution = null;
        private ConvertResolution[] resolutionsArray = null;
        private ConvertFrameRate[] frameRatesArray = null;
        private ConvertBitrate[] bitratesArray = null;

        /**
         * Each constant tells characters() what the current element's text means. They are
         * compile-time constants, which the switch needs for its case labels. resolutionListTag,
         * resolutionEntryTag and resolutionTag have no case there, so text directly inside those
         * elements is dropped.
         */
        private final int playConvertTag = 0x100;
        private final int resolutionListTag = 0x101;
        private final int resolutionEntryTag = 0x102;
        private final int indexTag = 0x103;
        private final int nameTag = 0x104;
        private final int resolutionTag = 0x105;
        private final int frameRateTag = 0x106;
        private final int bitrateTag = 0x108;
        private final int minTag = 0x109;
        private final int maxTag = 0x110;
        private final int rangeTag = 0x111;
        /**
         * Reset to -1 after a text chunk is consumed, so only the first chunk after a start tag is
         * used.
         */
        private int currentTag = -1;

        public ConvertResolution[] toResolutionArray() {
            // Returns null rather than an empty array when no entry was completed.
            if (resolutionList == null || resolutionList.isEmpty()) {
                return null;
            }
            resolutionsArray = new ConvertResolution[resolutionList.size()];
            int i = 0;
            for (ConvertResolution resolution : resolutionList) {
                resolutionsArray[i] = resolution;
                i++;
            }
            return resolutionsArray;
        }

        @Override
        public InputSource resolveEntity(String publicId, String systemId)
                throws IOException, SAXException {
            // Every external entity resolves to an empty stream, so the parser reads nothing from
            // the referenced resource.
            return new InputSource(new StringReader(""));
        }

        @Override
        public void startDocument() throws SAXException {
            super.startDocument();
        }

        @Override
        public void endDocument() throws SAXException {
            super.endDocument();
        }

        @Override
        public void startElement(String uri, String localName, String qName,
                                 Attributes attributes) throws SAXException {
            // Element names are compared case-insensitively. Any element not listed sets
            // currentTag to 0, so its text falls to the default branch and is ignored.
            if ("PlayConvert".equalsIgnoreCase(localName)) {
                resolutionList = new ArrayList<ConvertResolution>();
                currentTag = playConvertTag;
            } else if ("VideoResolutionList".equalsIgnoreCase(localName)) {
                currentTag = resolutionListTag;
            } else if ("VideoResolutionEntry".equalsIgnoreCase(localName)) {
                curResolution = new ConvertResolution();
                currentTag = resolutionEntryTag;
            } else if ("Index".equalsIgnoreCase(localName)) {
                currentTag = indexTag;
            } else if ("Name".equalsIgnoreCase(localName)) {
                currentTag = nameTag;
            } else if ("Resolution".equalsIgnoreCase(localName)) {
                currentTag = resolutionTag;
            } else if ("VideoFrameRate".equalsIgnoreCase(localName)) {
                // Each VideoFrameRate element starts a new list. The previous entry's list was
                // already copied into that entry's array at its end tag.
                frameRateList = new ArrayList<ConvertFrameRate>();
                currentTag = frameRateTag;
            } else if ("VideoBitrate".equalsIgnoreCase(localName)) {
                bitrateList = new ArrayList<ConvertBitrate>();
                currentTag = bitrateTag;
            } else if ("Min".equalsIgnoreCase(localName)) {
                currentTag = minTag;
            } else if ("Max".equalsIgnoreCase(localName)) {
                currentTag = maxTag;
            } else if ("Range".equalsIgnoreCase(localName)) {
                currentTag = rangeTag;
            } else {
                currentTag = 0;
            }
        }

        @Override
        public void endElement(String uri, String localName, String qName)
                throws SAXException {
            // Both array branches store into curResolution, so they rely on an enclosing
            // VideoResolutionEntry having created it.
            if ("VideoFrameRate".equalsIgnoreCase(localName)) {
                frameRatesArray = new ConvertFrameRate[frameRateList.size()];
                int i = 0;
                for (ConvertFrameRate frate : frameRateList) {
                    frameRatesArray[i] = frate;
                    i++;
                }
                curResolution.frameRates = frameRatesArray;
            } else if ("VideoBitrate".equalsIgnoreCase(localName)) {
                bitratesArray = new ConvertBitrate[bitrateList.size()];
                int i = 0;
                for (ConvertBitrate bitrate : bitrateList) {
                    bitratesArray[i] = bitrate;
                    i++;
                }
                curResolution.bitrates = bitratesArray;
            } else if ("VideoResolutionEntry".equalsIgnoreCase(localName)) {
                // The same curResolution object is appended. The next VideoResolutionEntry start
                // tag creates a new object, so stored entries stay distinct.
                resolutionList.add(curResolution);
            }
        }

        @Override
        public void characters(char[] ch, int start, int length)
                throws SAXException {
            // SAX may split an element's text across several calls, and only the first chunk is
            // parsed; if "25" arrives as "2" and "5", the id becomes 2. The default branch returns
            // without resetting currentTag. So an empty element leaves its tag set, and whitespace
            // after its end tag is parsed in its place: an empty Index followed by a newline sets
            // id to -1.
            String tmpStr = new String(ch, start, length);
            switch (currentTag) {
            default:
                return;
            case playConvertTag:
            	// Only logs. Typically this fires for the whitespace that follows the PlayConvert
            	// start tag.
            	LogUtil.f("PlaybackConvertAbilityXMLAnalysis", "文件支持转码回放");
                break;
            case indexTag:
            	curResolution.id = parseInt(tmpStr);
                break;
            case nameTag:
            	curResolution.name = tmpStr;
                break;
            case frameRateTag:
                parseFrameRates(tmpStr);
                break;
            case rangeTag:
            	parseBitrateRange(tmpStr);
                break;
            case minTag:
            	// Min text is stored as height and Max text as width.
            	curResolution.height = parseInt(tmpStr);
                break;
            case maxTag:
            	curResolution.width = parseInt(tmpStr);
                break;
            }
            currentTag = -1;
        }
        
        private void parseBitrateRange(String str) {
        	// Each comma-separated piece becomes a ConvertBitrate from the raw string, without
        	// trimming.
        	final String[] bitratess = str.split(",");
            for (final String bitrate : bitratess) {
                bitrateList.add(new ConvertBitrate(bitrate));
            }
        }
        
        private void parseFrameRates(String str) {
            final String[] frameRatess = str.split(",");
            for (final String frameRatea : frameRatess) {
            	 
            	// Each piece is parsed twice, once for the code and once for the label. A
            	// non-numeric piece gets code -1 and the label "undefined".
            	frameRateList.add(new ConvertFrameRate(parseInt(frameRatea), frameRateName(parseInt(frameRatea))));
            }
        }
        
        /**
         * Codes 0 to 32 have labels, -2 is "auto", and any other value is "undefined". Labels do
         * not rise with the code: code 14 gives "15" and code 25 gives "3".
         */
        private String frameRateName(int frameRateCode) {
        	
            switch (frameRateCode) {
            default:
            	return "undefined";
            case -2:
            	return "auto";
			case 0:
				return "25/30";
			case 1:
				return "1/16";
			case 2:
				return "1/8";
			case 3:
				return "1/4";
			case 4:
				return "1/2";
			case 5:
				return "1";
			case 6:
				return "2";    		
			case 7:
				return "4";
			case 8:
				return "6";
			case 9:
				return "8";
			case 10:
				return "10";
			case 11:
				return "12";
			case 12:
				return "16";    	
			case 13:
				return "20";
			case 14:
				return "15";
			case 15:
				return "18";
			case 16:
				return "22";
			case 17:
				return "25";
			case 18:
				return "30";    		
			case 19:
				return "35";
			case 20:
				return "40";
			case 21:
				return "45";
			case 22:
				return "50";
			case 23:
				return "55";
			case 24:
				return "60";
			case 25:
				return "3";    		
			case 26:
				return "5";
			case 27:
				return "7";
			case 28:
				return "9";
			case 29:
				return "100";
			case 30:
				return "120";    
			case 31:
				return "24";
			case 32:
				return "48";
            }
        }
    }
}
