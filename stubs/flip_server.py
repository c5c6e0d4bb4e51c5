#!/usr/bin/env python3
"""Stand-in for the digital newspaper's flip API (com.maven.zh.flipsdk reads it).

The real service is not part of this tree. This one serves the editions in flip.json beside it:
each edition's pages (one image per page, each page in a book: "Zero Hora", "Esportes", ...),
its articles for text mode, the book names for the search filter and the search itself.
Edition dates are given as days before today, so "last week" or "last month" keep their meaning.

    python3 stubs/flip_server.py [--port 8766] [--store stubs/flip.json]

It listens on localhost only; the port comes from --port, else FLIP_SERVER_PORT, else 8766 (0 picks
a free port). The first line it prints names the API's base URL. Routes (GET):
  /api/editions/latest              the newest edition
  /api/editions?numero=N            the edition with that number
  /api/editions/<ed>                the edition with that id
  /api/search?q=&books=A|B&from=&until=   editions whose articles hold q, with a page in one of the
                                    books (none: any) and a date in [from, until] (yyyy-mm-dd, each optional)
  /api/books                        the book names
  /pages/<ed>/<pageId>.png          a page's image (a plain generated PNG)
  /radio/live.wav                   a short generated stream for the reader's radio button
An unknown edition or path answers 404. --page-delay SECONDS makes each page image take that long,
so tests can see an edition while its pages are still downloading.
"""

import argparse
import json
import os
import struct
import sys
import time
import wave
import zlib
import io
from datetime import date, timedelta
from http import HTTPStatus
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import urlsplit, parse_qs

DEFAULT_PORT = 8766
MONTHS = ["Janeiro", "Fevereiro", "Março", "Abril", "Maio", "Junho", "Julho", "Agosto", "Setembro",
          "Outubro", "Novembro", "Dezembro"]
SHARE_LINK = "https://flip.news.example/jornal-digital/?edicao=%s"


def edition_json(raw, base):
    day = date.today() - timedelta(days=raw["days_ago"])
    pages = [{"pageId": i + 1, "book": book, "image": "%s/pages/%s/%d.png" % (base, raw["ed"], i + 1)}
             for i, book in enumerate(raw["pages"])]
    return {
        "ed": raw["ed"],
        "number": raw["number"],
        "title": "%s %d, %d" % (MONTHS[day.month - 1], day.day, day.year),
        "date": day.isoformat(),
        "cover": pages[0]["image"],
        "link": SHARE_LINK % raw["ed"],
        "listPage": pages,
        "listArticle": raw["articles"],
    }


def matches(raw, q, books, since, until):
    day = (date.today() - timedelta(days=raw["days_ago"])).isoformat()
    if since and day < since or until and day > until:
        return False
    if books and not set(books) & set(raw["pages"]):
        return False
    if q:
        text = " ".join(a["title"] + " " + a["text"] for a in raw["articles"]).lower()
        return q.lower() in text
    return True


def png(width, height, rgb):
    row = b"\x00" + bytes(rgb) * width
    chunk = lambda kind, data: struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", width, height, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress(row * height)) + chunk(b"IEND", b""))


def tone_wav(seconds=1, rate=8000):
    out = io.BytesIO()
    with wave.open(out, "wb") as w:
        w.setnchannels(1)
        w.setsampwidth(1)
        w.setframerate(rate)
        w.writeframes(bytes((128 + (40 if (i // 20) % 2 else -40)) for i in range(seconds * rate)))
    return out.getvalue()


class Handler(BaseHTTPRequestHandler):
    store = None
    page_delay = 0.0

    def log_message(self, fmt, *args):
        pass

    def send(self, status, body, kind="application/json; charset=utf-8"):
        if not isinstance(body, bytes):
            body = json.dumps(body, ensure_ascii=False).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def not_found(self):
        self.send(HTTPStatus.NOT_FOUND, {"error": "not found: " + self.path})

    def do_GET(self):
        url = urlsplit(self.path)
        args = {k: v[0] for k, v in parse_qs(url.query).items()}
        parts = [p for p in url.path.split("/") if p]
        base = "http://%s" % self.headers.get("Host", "localhost")
        editions = self.store["editions"]
        by_ed = {e["ed"]: e for e in editions}

        if parts == ["api", "books"]:
            return self.send(HTTPStatus.OK, self.store["books"])
        if parts == ["api", "editions", "latest"]:
            return self.send(HTTPStatus.OK, edition_json(min(editions, key=lambda e: e["days_ago"]), base))
        if parts == ["api", "editions"] and "numero" in args:
            found = [e for e in editions if str(e["number"]) == args["numero"]]
            return self.send(HTTPStatus.OK, edition_json(found[0], base)) if found else self.not_found()
        if len(parts) == 3 and parts[:2] == ["api", "editions"]:
            raw = by_ed.get(parts[2])
            return self.send(HTTPStatus.OK, edition_json(raw, base)) if raw else self.not_found()
        if parts == ["api", "search"]:
            books = [b for b in args.get("books", "").split("|") if b]
            found = [edition_json(e, base) for e in sorted(editions, key=lambda e: e["days_ago"])
                     if matches(e, args.get("q", ""), books, args.get("from"), args.get("until"))]
            return self.send(HTTPStatus.OK, found)
        if len(parts) == 3 and parts[0] == "pages" and parts[1] in by_ed and parts[2].endswith(".png"):
            page = parts[2][:-4]
            if page.isdigit() and 1 <= int(page) <= len(by_ed[parts[1]]["pages"]):
                shade = 255 - 20 * int(page) % 200
                time.sleep(self.page_delay)
                return self.send(HTTPStatus.OK, png(60, 90, (shade, shade, 240)), "image/png")
        if parts == ["radio", "live.wav"]:
            return self.send(HTTPStatus.OK, tone_wav(), "audio/wav")
        return self.not_found()


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("--port", type=int, default=int(os.environ.get("FLIP_SERVER_PORT", DEFAULT_PORT)))
    parser.add_argument("--store", default=os.path.join(here, "flip.json"))
    parser.add_argument("--page-delay", type=float, default=0.0)
    opts = parser.parse_args()
    Handler.page_delay = opts.page_delay
    with open(opts.store, encoding="utf-8") as f:
        Handler.store = json.load(f)
    server = ThreadingHTTPServer(("localhost", opts.port), Handler)
    print("flip API at http://localhost:%d/" % server.server_address[1], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    sys.exit(main())
