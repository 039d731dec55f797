/*
 * Stand-in for libssl, libcrypto and libHCCore, the libraries HCNetUtils loads before
 * libHCNetUtils. No Java class calls into them; they only have to load, in that order.
 * build/native.sh builds this file once under each of the three names.
 */
int netutils_dep_loaded = 1;
