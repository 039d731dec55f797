/*
 * An empty class with no fields or methods; it carries only its type.
 */
package com.videogo.restful.bean.resp;

public class HikCloudFile {

}
