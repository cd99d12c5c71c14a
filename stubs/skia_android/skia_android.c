/*
 * Stand-in for the Skia renderer library libskia_android, which the engine links against and
 * which hosts load before it (OZReportUtil.tryViewerLoad). The renderer is not rebuilt: this
 * library is empty, and the Skia natives that the jobs reach (OZPaintSkia, OZPathSkia) are in
 * the engine's stand-in, stubs/ozrv.
 */
int skia_android_stand_in;
