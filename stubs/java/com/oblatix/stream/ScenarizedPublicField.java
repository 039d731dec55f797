package com.oblatix.stream;

/** Stand-in for the stream client's common fields of scenario reports; the callers set none of them. */
public class ScenarizedPublicField {
}
