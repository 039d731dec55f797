package com.oblatix.lint;

public final class R {
}
