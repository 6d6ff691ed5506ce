// Stand-in for Matisse's GlideEngine (not served by any registry): the system picker draws its own thumbnails, so it loads nothing.
package com.zhihu.matisse.engine.impl;

public class GlideEngine {
}
