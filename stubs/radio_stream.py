"""Stand-in for the radio's live stream server (HLS), served by content_server.py.

GET /radio/<slug>.m3u8 answers a live media playlist (no end) of the publisher <slug> of the
store; its window holds the last WINDOW segments of SEGMENT_SECONDS each, numbered by the clock.
GET /radio/<slug>/<n>.mp3 answers segment n: MPEG-1 Layer III frames of silence, made here.
"""

import re
import time

SEGMENT_SECONDS = 2
WINDOW = 3

# MPEG-1 Layer III, 128 kbit/s, 44.1 kHz, mono: 417-byte frames of 1152 samples. A frame whose
# side information is all zero holds no coded audio and decodes to silence.
_FRAME_HEADER = bytes([0xFF, 0xFB, 0x90, 0xC0])
_FRAME = _FRAME_HEADER + bytes(417 - len(_FRAME_HEADER))
_FRAMES_PER_SEGMENT = round(SEGMENT_SECONDS * 44100 / 1152)

_PLAYLIST = re.compile(r"/radio/([\w-]+)\.m3u8")
_SEGMENT = re.compile(r"/radio/([\w-]+)/([0-9]+)\.mp3")


def playlist(slug, now=None):
    newest = int((time.time() if now is None else now) // SEGMENT_SECONDS)
    first = max(0, newest - WINDOW + 1)
    lines = ["#EXTM3U", "#EXT-X-VERSION:3", "#EXT-X-TARGETDURATION:%d" % SEGMENT_SECONDS,
             "#EXT-X-MEDIA-SEQUENCE:%d" % first]
    for n in range(first, newest + 1):
        lines += ["#EXTINF:%.3f," % (_FRAMES_PER_SEGMENT * 1152 / 44100), "%s/%d.mp3" % (slug, n)]
    return "\n".join(lines) + "\n"


def segment():
    return _FRAME * _FRAMES_PER_SEGMENT


def answer(path, slugs):
    """(content type, body) for a radio path of one of slugs, else None."""
    match = _PLAYLIST.fullmatch(path)
    if match and match.group(1) in slugs:
        return "application/vnd.apple.mpegurl", playlist(match.group(1)).encode("ascii")
    match = _SEGMENT.fullmatch(path)
    if match and match.group(1) in slugs:
        return "audio/mpeg", segment()
    return None
