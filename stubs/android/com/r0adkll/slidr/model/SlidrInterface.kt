// Stand-in for Slidr's SlidrInterface (the library is not served): CartFragment only declares a field of this
// type and calls none of its members.
package com.r0adkll.slidr.model

interface SlidrInterface
